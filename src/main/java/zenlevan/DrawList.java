/*
 * Lays out and scrolls a selectable list of byte-encoded items inside a rectangle. The constructor
 * measures each item through g.ot.skip and gives every row the same height. It then finds the
 * first and last rows shown (tp and kp), sets the shared scrollbar values on Main, and paints.
 * listMove and listNew move the selection t, re-window tp and kp, and repaint through
 * drawListOutput and g.drawScrollBar. countTest turns the line count of arr2 into the pixel height
 * h3 that kpCount and kpCount1 subtract from the view.
 */
package zenlevan;

public class DrawList {
    public Main g;
    public int wdth;
    public int otst;
    public int h2;
    public int otstp;//расстояние между элементами списка
    public int sh;//высота доступного для вывода списка поля
    public int sh1;//высота шкалы
    /**
     * Pixel height of the arr2 lines still counted, set only by countTest, so it is 0 in a new
     * object.
     */
    public int h3;
    public int n;
    public int i = 0;
    public int k;
    public int h;
    /**
     * Index of the selected row, drawn with g.ot1 and the button frame.
     */
    public int t = 0;
    public int tp;//индексы первой и определение последней выводимых на экран строк
    public int kp;

    public int h4;
    public int e, z, h5;
    public int r = 0;
    /**
     * Per-row pixel heights, all equal after the constructor; hp1 holds each row's vertical text
     * offset.
     */
    public int[] hp;
    public int[] hp1;
    public byte[][] arr1;
    public byte[] arr2;

    public DrawList(Main m, byte[] t, byte[][] items, int left, int gap, int top, int viewHeight, int trackHeight, int width) {
        g = m;
        arr1 = items;
        arr2 = t;
        g.s = 0;
        h = top;
        otst = left;
        otstp = gap;
        h2 = top;
        sh = viewHeight;
        sh1 = trackHeight;
        wdth = width;

        int height = 0;
        hp = new int[arr1.length];
        hp1 = new int[arr1.length];
        for (int i = 0; i < hp.length; i++) {
            // Row height is the item's line count from g.ot.skip times the font height, so 2 lines
            // at 12 px give 24.
            hp[i] = g.ot.skip(arr1[i], width, left + g.tBtn.getWidth(0) + 5) * g.wf1.iHFont;
            hp1[i] = 0;
            // Short rows are raised to button height plus gap with the text centred: button 30,
            // gap 4 and hp 24 give hp1 = 5 and hp = 34.
            if (hp[i] < g.tBtn.getHeight(0) + gap) {
                hp1[i] = (g.tBtn.getHeight(0) + gap - hp[i]) / 2;
                hp[i] = g.tBtn.getHeight(0) + gap;
            }
            if (hp[i] > height) {
                height = hp[i];
            }
            g.s = g.s + hp[i];
        }
        // все элементы получают высоту самого высокого
        g.s = 0;
        for (int i = 0; i < hp.length; i++) {
            // Half of what the row gains is added to its text offset before the row is stretched,
            // so a shorter row's text stays centred.
            hp1[i] = hp1[i] + (height - hp[i]) / 2;
            // With rows of 34 and 48, height is 48, the 34 row's offset grows by 7 and g.s becomes
            // 96.
            hp[i] = height;
            g.s = g.s + hp[i];
        }

        int i = 0;
        int c = 0;
        tp = 0;
        for (;;) {
            c += hp[i];
            if (c < viewHeight - h3) {
                if (i != hp.length - 1) {
                    if (i < hp.length - 1) {
                        i++;
                    }
                    continue;
                }
            } else if (c < viewHeight - h3) {
            } else {
                if (i > 0) {
                    i--;
                }
            }
            break;
        }
        kp = i;

        i = tp;
        c = 0;
        // Adds each row plus gap while the next row's bottom stays below viewHeight; kp is the
        // first row that fails, or the last row. With view 200, rows 48 and gap 4, c runs 52, 104,
        // 156 and row 3 fails.
        while (c + hp[i] < viewHeight) {
            c = c + hp[i] + gap;
            i++;
            if (i == hp.length) {
                i--;
                break;
            }
        }
        kp = i;

        if (kp < hp.length - 1) {
            if (c + hp[kp + 1] + gap < viewHeight) {

                kp++;
            }
        }
        
        // Needs at least one item. g.s2 scales row tp's pixel offset to the track, and g.s21 sizes
        // the thumb: track 200, rows 48 and g.s 480 give 200/48*48 = 192, then 192*200/480 = 80.
        g.s1 = trackHeight / (arr1.length);
        g.s2 = tp * hp[0] * trackHeight / (g.s);
        g.s21 = trackHeight / hp[0] * hp[0] * trackHeight / (g.s);

        // h3 is 0 here, so n is 1 when viewHeight exceeds one row.
        if (h3 < (viewHeight-hp[0])) {
        n = 1;
        } else {
        n = 0;
        }
        drawListOutput();
        g.drawScrollBar();
    }

    public void drawListOutput() {
        // Clears with the current colour; white is restored at the end, so later clears paint
        // white.
        g.gr.fillRect(otst, h2, wdth - otst, sh);
        g.gr.setColor(189, 189, 189);
        h = h2;
        // Rows tp through kp are stacked without gaps, with the text placed after the button width
        // plus 3 px.
        for (int i = tp; i < kp + 1; i++) {
            if (i == t) {
                g.ot1.draw(arr1[i], g.im, 0, h + hp1[i], (byte) 0, otst + g.tBtn.getWidth(0) + 3, wdth, h2 + sh);
                g.tBtn.drawImage(g.gr, 1, otst, h+(hp[i]-g.tBtn.getHeight(0))/2);
            } else {
                g.ot.draw(arr1[i], g.im, 0, h + hp1[i], (byte) 0, otst + g.tBtn.getWidth(0) + 3, wdth, h2 + sh);
            }
            h += hp[i];
        }

        g.gr.setColor(255, 255, 255);
    }

    public void countTest() {
        // h3 is the k - r unscrolled lines in pixels, so k 5, r 1 and font 12 give 48.
        k = g.ot.skip(arr2, wdth, otst);
        h3 = (k - r) * g.wf1.iHFont;
    }

    public void listNew(int dir) {

        // Builds the window upward from the last row without gaps; with view 200, ten rows of 48,
        // h4 reaches 192 and tp becomes 6.
        t = hp.length - 1;
        kp = t;
        int i = kp;
        h4 = 0;
        while (h4 + hp[i] < sh) {
            h4 += hp[i];
            i--;
            if (i == -1) {
                break;
            }
        }

        tp = i + 1;
        // r is k less the whole font lines fitting in sh - h4: (200 - 192) / 12 = 0, so r = k.
        r = (k - (sh - h4) / (g.wf1.iHFont));
        g.s2 = tp * hp[0] * sh1 / (g.s);
        // Pins the thumb to the track's end when the last row shows.
        if (kp == hp.length - 1) {
            g.s2 = sh1 - g.s21;
        }
        drawListOutput();
        g.drawScrollBar();
    }

    /**
     * Returns the row where heights summed from tp pass sh - h3, or the last row if they stay
     * below.
     */
    public int kpCount() {

        int i = tp;
        int c = 0;
        while (true) {
            c += hp[i];
            if (c < sh - h3) {
                if (i == hp.length - 1) {
                    break;
                }
            } else if (c > sh - h3) {
                break;
            }
            if (i < hp.length - 1) {
                i++;
            }
        }
        return i;
    }

    /**
     * Walks back from kp; returns 0 if all rows stay below sh - h3, else steps one row forward
     * from where the sum reached it.
     */
    public int kpCount1() {

        int i = kp;
        int c = 0;
        while (true) {
            c += hp[i];
            if (c < sh - h3) {
                if (i == 0) {
                    break;
                }
            } else if (c < sh - h3) {
            } else {
                if (i > 0) {
                    i++;
                }
                break;
            }
            if (i > 1) {
                i--;
            }
        }
        return i;
    }

    /**
     * dir 2 moves down and dir 1 up. Inside the window only t changes; at an edge the window
     * shifts one row and the far end is rebuilt.
     */
    public void listMove(int dir) {


        if (dir == 2) {
            if (t < kp) {
                t++;
            } else if (kp < hp.length - 1) {
                kp++;
                t++;
                int i = kp;
                h4 = 0;
                // Rebuilds the window backwards from the new kp, counting the gap after each row;
                // the first row shown is the last one that fitted.
                while (h4 + hp[i] < sh) {
                    h4 = h4 + hp[i] + otstp;
                    i--;
                    if (i == -1) {
                        break;
                    }
                }
                tp = i + 1;
                if (kp < hp.length - 1) {
                    // One more row below is added if it still fits with its gap.
                    if (h4 + hp[kp + 1] + otstp < sh) {
                        kp++;
                    }
                }
                r = k - (sh - h4) / g.wf1.iHFont;
            }
        }

        if (dir == 1) {
            if (t > tp) {
                t--;
            } else if (tp > 0) {
                tp--;
                t--;
                int i = 0;
                int c = 0;
                kp = tp + i;
                i = tp;
                // From tp 3 with view 200, rows 48 and gap 4, c stops at 156 and kp is 6.
                while (c + hp[i] < sh) {
                    c = c + hp[i] + otstp;
                    i++;
                    if (i == hp.length) {
                        i--;
                        break;
                    }
                }
                kp = i;
                if (kp < hp.length - 1) {
                    if (c + hp[kp + 1] + otstp < sh) {
                        kp++;
                    }
                }
            }
        }

        // Once the window has left the top, r is reset to k.
        if (tp > 0) {
            r = k;
        }
        drawListOutput();
        // The thumb is pinned only when the last row shows and g.sh is below the content height
        // g.s.
        g.s2 = tp * hp[0] * sh1 / (g.s + hp[0]);
        if (kp == hp.length - 1) {
            if(g.sh<g.s){
            g.s2 = sh1 - g.s21;
            }
        }


        System.out.println("s="+g.s+"s2="+g.s2+"s21+"+g.s21);
        g.drawScrollBar();
        System.out.println("t="+t+"kp="+kp+"tp="+tp);
    }
}
