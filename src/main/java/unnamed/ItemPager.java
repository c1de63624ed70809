/*
 * Shows a vertical list of wrapped byte-coded rows inside a rectangle, keeping a selected row and
 * a visible range firstVisible..lastVisible. The constructor measures every row with the shared
 * DrawState's text renderer, gives all rows the tallest height, picks the first screen, draws it
 * and draws the scroll bar. scroll then moves the selection by one row, shifting the range when
 * the selection leaves it, and redraws. Scroll position reaches the bar through scrollOffset and
 * scrollThumb on the state before drawScrollBar is called.
 */
package unnamed;

public final class ItemPager {
    public DrawState context;
    public byte[][] pageData;
    public int cursorY;
    public int left;
    public int right;
    public int spacing;
    public int top;
    public int height;
    public int scrollRange;
    /**
     * After construction every entry equals the tallest row, which is why itemHeights[0] serves as
     * the row height elsewhere.
     */
    public int[] itemHeights;
    // vertical offset of each item's text inside its row
    public int[] itemOffsets;
    public int selected;
    public int firstVisible;
    public int lastVisible;
    /**
     * Not assigned in this class, so it is 0 while the constructor reads it.
     */
    public int margin;
    public int accumHeight;

    /**
     * Needs at least one row: itemHeights[0] is read unguarded and totalHeight is used as a
     * divisor.
     */
    public ItemPager(DrawState context, byte[] unused, byte[][] rows,
                     int left, int spacing, int top, int height, int scrollRange, int right) {
        this.selected = 0;
        this.context = context;
        this.pageData = rows;
        context.totalHeight = 0;
        this.cursorY = top;
        this.left = left;
        this.right = right;
        this.spacing = spacing;
        this.top = top;
        this.height = height;
        this.scrollRange = scrollRange;
        this.itemHeights = new int[pageData.length];
        this.itemOffsets = new int[pageData.length];
        int maxHeight = 0;
        int i;
        for (i = 0; i < itemHeights.length; i++) {
            // Row height is the wrapped line count times the font height, measured against right
            // less the marker width, left and 5 pixels; 3 lines at 12 pixels give 36.
            itemHeights[i] = context.textOut.skip(pageData[i], right,
                    context.partsStrip.getWidth(0) + left + 5)
                    * context.textFont.iHFont;
            itemOffsets[i] = 0;
            // A row shorter than the marker frame plus spacing is raised to that height, and its
            // text offset centres it: text 20 high with frame 24 and spacing 4 gets offset 4 and
            // height 28.
            if (itemHeights[i] < context.partsStrip.getHeight(0) + spacing) {
                itemOffsets[i] = (context.partsStrip.getHeight(0) + spacing - itemHeights[i]) / 2;
                itemHeights[i] = context.partsStrip.getHeight(0) + spacing;
            }
            if (itemHeights[i] > maxHeight) {
                maxHeight = itemHeights[i];
            }
            context.totalHeight += itemHeights[i];
        }
        // The first sum is discarded. totalHeight is recounted once every row has the tallest
        // height, and each offset grows by half the added height so the text stays centred.
        context.totalHeight = 0;
        for (i = 0; i < itemHeights.length; i++) {
            itemOffsets[i] += (maxHeight - itemHeights[i]) / 2;
            itemHeights[i] = maxHeight;
            context.totalHeight += itemHeights[i];
        }
        firstVisible = 0;
        int index = 0;
        int filled = 0;
        // Walks rows until their summed height reaches height - margin, stepping back one row on
        // overflow; the lastVisible it sets is provisional and is replaced by the recount below.
        while (true) {
            found: {
                if ((filled += itemHeights[index]) < height - margin) {
                    if (index != itemHeights.length - 1) {
                        break found;
                    }
                } else {
                    if (filled < height - margin) {
                        break found;
                    }
                    if (index > 0) {
                        index--;
                    }
                }
                lastVisible = index;
                int accum = 0;
                int k = firstVisible;
                // Recounts the visible range from firstVisible adding spacing per row; k stops at
                // the last row.
                while (accum + itemHeights[k] < height) {
                    accum += itemHeights[k] + spacing;
                    k++;
                    if (k == itemHeights.length) {
                        k--;
                        break;
                    }
                }
                lastVisible = k;
                // One more row is added when it fits after the spacing. With height 100, rows 30
                // and spacing 4, the walk stops at k = 3 with accum 102, and 102 + 30 + 4 is not
                // below 100, so lastVisible stays 3.
                if (lastVisible < itemHeights.length - 1 && accum + itemHeights[lastVisible + 1] + spacing < height) {
                    lastVisible++;
                }
                // firstVisible is still 0, so the offset starts at 0.
                context.scrollOffset = firstVisible * itemHeights[0] * scrollRange / context.totalHeight;
                // The thumb is scrollRange rounded down to whole rows, then scaled by scrollRange
                // / totalHeight: range 100, rows 30, total 300 gives 100/30*30 = 90, then
                // 90*100/300 = 30.
                context.scrollThumb = scrollRange / itemHeights[0] * itemHeights[0]
                        * scrollRange / context.totalHeight;
                drawVisible();
                context.drawScrollBar();
                return;
            }
            if (index < itemHeights.length - 1) {
                index++;
            }
        }
    }

    /**
     * Clears the list area, then draws rows firstVisible..lastVisible inclusive top to bottom, the
     * selected row in the selected-row font plus a glyph-1 marker at the left.
     */
    private void drawVisible() {
        // The fill uses the colour already set on the graphics; this method leaves it white on
        // exit.
        context.graphics.fillRect(left, top, right - left, height);
        context.graphics.setColor(189, 189, 189);
        cursorY = top;
        for (int k = firstVisible; k < lastVisible + 1; k++) {
            if (k == selected) {
                context.selectedOut.draw(pageData[k], context.backBuffer, 0,
                        cursorY + itemOffsets[k], (byte) 0,
                        left + context.partsStrip.getWidth(0) + 3, right, top + height);
                context.partsStrip.drawImage(context.graphics, 1,
                        left, cursorY + (itemHeights[k] - context.partsStrip.getHeight(0)) / 2);
            } else {
                context.textOut.draw(pageData[k], context.backBuffer, 0,
                        cursorY + itemOffsets[k], (byte) 0,
                        left + context.partsStrip.getWidth(0) + 3, right, top + height);
            }
            // Rows are stacked by their heights alone; the spacing counted in the visible-range
            // walks is not added here.
            cursorY += itemHeights[k];
        }
        context.graphics.setColor(255, 255, 255);
    }

    /**
     * Direction 2 moves the selection down and 1 moves it up. Inside the visible range only
     * selected changes; at its edge the range shifts by one row and is recounted. Other values
     * change no selection but still redraw and update the scroll bar.
     */
    public final void scroll(int direction) {
        if (direction == 2) {
            if (selected < lastVisible) {
                selected++;
            } else if (lastVisible < itemHeights.length - 1) {
                lastVisible++;
                selected++;
                int k = lastVisible;
                accumHeight = 0;
                // Walks back from the new last row to find how many rows above it fit in the
                // viewport height; the first row shown is the last one that fitted.
                while (accumHeight + itemHeights[k] < height) {
                    accumHeight += itemHeights[k] + spacing;
                    k--;
                    if (k == -1) {
                        break;
                    }
                }
                // Example: height 100, rows 30, spacing 4, new lastVisible 5; the walk passes rows
                // 5, 4 and 3 (accum 34, 68, 102) and stops at 2, so firstVisible becomes 3.
                firstVisible = k + 1;
                if (lastVisible < itemHeights.length - 1 && accumHeight + itemHeights[lastVisible + 1] + spacing < height) {
                    lastVisible++;
                }
            }
        }

        if (direction == 1) {
            if (selected > firstVisible) {
                selected--;
            } else if (firstVisible > 0) {
                firstVisible--;
                selected--;
                // Moving up recounts forward from the new firstVisible the same way the
                // constructor does.
                int n = 0;
                lastVisible = firstVisible;
                int k = firstVisible;
                while (n + itemHeights[k] < height) {
                    n += itemHeights[k] + spacing;
                    k++;
                    if (k == itemHeights.length) {
                        k--;
                        break;
                    }
                }
                lastVisible = k;
                if (lastVisible < itemHeights.length - 1 && n + itemHeights[lastVisible + 1] + spacing < height) {
                    lastVisible++;
                }
            }
        }

        drawVisible();
        // The divisor adds one row to totalHeight: firstVisible 3, rows 30, range 100 and total
        // 300 give 9000 / 330 = 27.
        context.scrollOffset = firstVisible * itemHeights[0] * scrollRange
                / (context.totalHeight + itemHeights[0]);
        // With the last row shown and the content taller than viewHeight, the thumb is pinned to
        // the end of the track.
        if (lastVisible == itemHeights.length - 1 && context.viewHeight < context.totalHeight) {
            context.scrollOffset = scrollRange - context.scrollThumb;
        }
        // Prints totals and positions to standard output on every scroll.
        System.out.println("s=" + context.totalHeight + "s2=" + context.scrollOffset + "s21+" + context.scrollThumb);
        context.drawScrollBar();
        System.out.println("t=" + selected + "kp=" + lastVisible + "tp=" + firstVisible);
    }
}
