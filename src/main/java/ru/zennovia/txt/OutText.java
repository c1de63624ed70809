/*
 * Wraps text into lines of a bitmap font, then either counts those lines (skip) or paints them
 * into an image (draw). Each method has a String form, where characters go through glyphIndex, and
 * a byte form, whose values are already glyph indices. Widths come from the WorkFont metrics bound
 * at construction. Drawing copies each glyph out of the font's single image by clipping. Wrapping
 * breaks at spaces and blanks and carries a word that no longer fits to the next line. A word is
 * split only when it alone is wider than a line.
 */
package ru.zennovia.txt;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OutText {

    /**
     * Set by the byte form of draw to the data position reached after the skipped rows.
     */
    public int consumed;
    /**
     * One row per glyph index, shared with the font; column 1 is the glyph's advance width in
     * pixels and is the only column that wrapping reads.
     */
    private int[][] glyphMetrics;
    private Image fontImage;
    /**
     * Kept for its row height iHFont, which each draw reads.
     */
    private WorkFont font;

    /**
     * Each pair holds a character code and a target value; glyphIndex compares the first with the
     * character and subtracts 32 from the second to get the glyph index. The lookup is a linear
     * scan, used only for characters outside the two direct ranges.
     */
    public static int[][] unicodeToCp1251 = {
            {1026, 128}, {1027, 129}, {8218, 130}, {1107, 131},
            {8222, 132}, {8230, 133}, {8224, 134}, {8225, 135},
            {8364, 136}, {8240, 137}, {1033, 138}, {8249, 139},
            {1034, 140}, {1036, 141}, {1035, 142}, {1039, 143},
            {1106, 144}, {8216, 145}, {8217, 146}, {8220, 147},
            {8221, 148}, {8226, 149}, {8211, 150}, {8212, 151},
            {8482, 153}, {1113, 154}, {8250, 155}, {1114, 156},
            {1116, 157}, {1115, 158}, {1119, 159}, {1038, 161},
            {1118, 162}, {1032, 163}, {164, 164}, {1168, 165},
            {166, 166}, {167, 167}, {1025, 168}, {169, 169},
            {1028, 170}, {171, 171}, {172, 172}, {173, 173},
            {174, 174}, {1031, 175}, {176, 176}, {177, 177},
            {1030, 178}, {1110, 179}, {1169, 180}, {181, 181},
            {182, 182}, {183, 183}, {1105, 184}, {8470, 185},
            {1108, 186}, {187, 187}, {1112, 188}, {1029, 189},
            {1109, 190}, {1111, 191}
    };

    public OutText(WorkFont font) {
        this.font = font;
        bindFont();
    }

    /**
     * Copies the font's image and metrics references once; a later reassignment of iBuf or iPoint
     * on the font is not seen by this object.
     */
    private void bindFont() {
        fontImage = font.iBuf;
        glyphMetrics = font.iPoint;
    }

    /**
     * Maps a character to a row of glyphMetrics. Codes 32..127 give 0..95 ('A', 65, gives 33) and
     * 1040..1103 give 160..223 (1040 gives 160). Other characters go through the table, and
     * anything not found gives -1, which callers treat as a 4-pixel blank that is never painted.
     */
    private static int glyphIndex(int ch) {
        if (ch >= 32 && ch <= 127) {
            return ch - 32;
        }
        if (ch >= 1040 && ch <= 1103) {
            return 160 + (ch - 1040);
        }
        int index = -1;
        for (int k = 0; k < unicodeToCp1251.length; k++) {
            if (unicodeToCp1251[k][0] == ch) {
                index = unicodeToCp1251[k][1] - 32;
                break;
            }
        }
        return index;
    }

    // Byte data holds glyph indices directly: 225 ends a line, 224 is a blank.
    public final byte skip(byte[] data, int availWidth, int padding) {
        // Null data counts as zero lines; an empty array also gives zero because the outer loop
        // never runs.
        if (data == null) {
            return 0;
        }
        // outLine collects the glyphs placed on the current line; pending holds the current word,
        // which stays uncommitted until a break shows it fits. Each holds 50 entries, and a longer
        // line or word raises ArrayIndexOutOfBoundsException.
        short[] outLine = new short[50];
        short[] pending = new short[50];
        int count = data.length;
        int pos = 0;
        int lineWidth = 0;
        // Usable width: availWidth 120 with padding 20 wraps at 100 pixels.
        int maxWidth = availWidth - padding;
        int glyphWidth = 0;
        int lineCount = 0;
        int pendingCount = 0;
        int lines = 0;
        int pendingWidth = 0;
        boolean ended = false;
        // Each pass lays out one line. The read cursor is pos + pendingCount, because glyphs in
        // pending have been read but pos only moves past them once they are committed to a line.
        while (pos + pendingCount < count) {
            while (pos + pendingCount < count && !ended) {
                int glyphIdx;
                // A 225 commits the pending word if it fits and steps past the break. If the word
                // does not fit, the word stays in pending and the 225 stays unread, so the next
                // line opens with the word and that same 225 then ends it.
                if ((glyphIdx = byteToInt(data[pos + pendingCount])) == 225) {
                    if (lineWidth + pendingWidth <= maxWidth) {
                        for (int m = 0; m < pendingCount; m++) {
                            outLine[lineCount + m] = pending[m];
                        }
                        lineCount += pendingCount;
                        pos += pendingCount;
                        pendingCount = 0;
                        lineWidth += pendingWidth;
                        pendingWidth = 0;
                        pos++;
                    }
                    ended = true;
                    continue;
                }
                if (glyphIdx == 224) {
                    glyphIdx = -1;
                }
                // A blank (-1) is 4 pixels wide; any other index takes its width from metrics
                // column 1.
                glyphWidth = glyphIdx == -1 ? 4 : glyphMetrics[glyphIdx][1];
                // Positive indices are word glyphs; index 0 and the blank are break points that
                // end the current word.
                if (glyphIdx > 0) {
                    if (lineWidth + glyphWidth + pendingWidth > maxWidth) {
                        // Normally the line simply ends and the pending word moves to the next
                        // one. When the line is still empty, the word alone is too wide, so the
                        // part read so far is committed here and the rest continues on the next
                        // line.
                        if (lineWidth == 0) {
                            lineCount = pendingCount;
                            pos += pendingCount;
                            lineWidth = pendingWidth;
                            for (int n = 0; n < pendingCount; n++) {
                                outLine[n] = pending[n];
                            }
                            pendingWidth = 0;
                            pendingCount = 0;
                        }
                        ended = true;
                        continue;
                    }
                    pending[pendingCount] = (short) glyphIdx;
                    pendingWidth += glyphWidth;
                    pendingCount++;
                    continue;
                }
                // At a break point the pending word is committed if it fits, then the break glyph
                // itself is placed if room is left.
                if (lineWidth + pendingWidth <= maxWidth) {
                    for (int p = 0; p < pendingCount; p++) {
                        outLine[lineCount + p] = pending[p];
                    }
                    lineCount += pendingCount;
                    pos += pendingCount;
                    pendingCount = 0;
                    lineWidth += pendingWidth;
                    pendingWidth = 0;
                    if (lineWidth + glyphWidth <= maxWidth) {
                        outLine[lineCount] = (short) glyphIdx;
                        lineWidth += glyphWidth;
                        lineCount++;
                        pos++;
                        continue;
                    }
                    pos++;
                    ended = true;
                    continue;
                }
                // The pending word does not fit before this break, so the line ends; the word,
                // with the break after it, starts the next line.
                ended = true;
            }
            // The data ran out inside a word, so its glyphs are settled here before the line is
            // counted.
            if (!ended && pendingCount > 0) {
                if (glyphWidth + pendingWidth > maxWidth) {
                    if (lineWidth == 0) {
                        pos += pendingCount;
                        for (int g = 0; g < pendingCount; g++) {
                            outLine[g] = pending[g];
                        }
                        pendingWidth = 0;
                        pendingCount = 0;
                    }
                } else {
                    for (int s = 0; s < pendingCount; s++) {
                        outLine[lineCount + s] = pending[s];
                    }
                    pos += pendingCount + 1;
                    pendingCount = 0;
                }
            }
            // pending and pendingWidth are not reset, so a word carried over at a line end is
            // already waiting at the start of the next line.
            ended = false;
            lines++;
            lineWidth = 0;
            lineCount = 0;
        }
        // Narrowed to a byte: counts above 127 wrap, so 130 lines come back as -126.
        return (byte) lines;
    }

    /**
     * Same wrapping as the byte form, except characters map through glyphIndex and '\r' ends a
     * line; a null or empty string counts as zero lines.
     */
    public final byte skip(String text, int availWidth, int padding) {
        if (text != null && text.length() >= 1) {
            short[] outLine = new short[50];
            short[] pending = new short[50];
            int count = text.length();
            int pos = 0;
            int lineWidth = 0;
            int maxWidth = availWidth - padding;
            int glyphWidth = 0;
            int lineCount = 0;
            int pendingCount = 0;
            int lines = 0;
            int pendingWidth = 0;
            boolean ended = false;
            while (pos + pendingCount < count) {
                while (pos + pendingCount < count && !ended) {
                    char ch;
                    // '\r' plays the role of byte 225; '\n' gets no special handling and maps to a
                    // blank through glyphIndex.
                    if ((ch = text.charAt(pos + pendingCount)) == '\r') {
                        if (lineWidth + pendingWidth <= maxWidth) {
                            for (int m = 0; m < pendingCount; m++) {
                                outLine[lineCount + m] = pending[m];
                            }
                            lineCount += pendingCount;
                            pos += pendingCount;
                            pendingCount = 0;
                            lineWidth += pendingWidth;
                            pendingWidth = 0;
                            pos++;
                        }
                        ended = true;
                        continue;
                    }
                    int glyphIdx;
                    // Unmapped characters get -1, so they act as 4-pixel break points like a
                    // space.
                    glyphWidth = (glyphIdx = glyphIndex(ch)) == -1 ? 4 : glyphMetrics[glyphIdx][1];
                    if (glyphIdx > 0) {
                        if (lineWidth + glyphWidth + pendingWidth > maxWidth) {
                            if (lineWidth == 0) {
                                lineCount = pendingCount;
                                pos += pendingCount;
                                lineWidth = pendingWidth;
                                for (int n = 0; n < pendingCount; n++) {
                                    outLine[n] = pending[n];
                                }
                                pendingWidth = 0;
                                pendingCount = 0;
                            }
                            ended = true;
                            continue;
                        }
                        pending[pendingCount] = (short) glyphIdx;
                        pendingWidth += glyphWidth;
                        pendingCount++;
                        continue;
                    }
                    if (lineWidth + pendingWidth <= maxWidth) {
                        for (int p = 0; p < pendingCount; p++) {
                            outLine[lineCount + p] = pending[p];
                        }
                        lineCount += pendingCount;
                        pos += pendingCount;
                        pendingCount = 0;
                        lineWidth += pendingWidth;
                        pendingWidth = 0;
                        if (lineWidth + glyphWidth <= maxWidth) {
                            outLine[lineCount] = (short) glyphIdx;
                            lineWidth += glyphWidth;
                            lineCount++;
                            pos++;
                            continue;
                        }
                        pos++;
                        ended = true;
                        continue;
                    }
                    ended = true;
                }
                if (!ended && pendingCount > 0) {
                    if (glyphWidth + pendingWidth > maxWidth) {
                        if (lineWidth == 0) {
                            pos += pendingCount;
                            for (int g = 0; g < pendingCount; g++) {
                                outLine[g] = pending[g];
                            }
                            pendingWidth = 0;
                            pendingCount = 0;
                        }
                    } else {
                        for (int s = 0; s < pendingCount; s++) {
                            outLine[lineCount + s] = pending[s];
                        }
                        pos += pendingCount + 1;
                        pendingCount = 0;
                    }
                }
                ended = false;
                lines++;
                lineWidth = 0;
                lineCount = 0;
            }
            return (byte) lines;
        }
        return 0;
    }

    /**
     * Paints the text into targetImage from (x, y) with the same wrapping as skip. Rows stop at
     * bottom edge clipY (image height when 0), and lines wrap at right edge clipWidth (image width
     * when not positive). The first skipRows rows are laid out but not painted. Returns true when
     * text was left over, false when all of it was laid out.
     */
    public final boolean draw(String text, Image targetImage, int alignX,
                                  int y, byte skipRows, int x, int clipWidth, int clipY) {
        if (text != null && text.length() >= 1) {
            short[] outLine = new short[50];
            short[] pending = new short[50];
            // targetImage must be mutable; MIDP's getGraphics throws IllegalStateException for an
            // immutable image.
            Graphics g = targetImage.getGraphics();
            int count = text.length();
            int drawX = 0;
            int pos = 0;
            int rowHeight = font.iHFont;
            int lineWidth = 0;
            // clipWidth acts as a right edge: with clipWidth 200 and x 20, lines wrap at 180
            // pixels.
            int wrapWidth = (clipWidth > 0 ? clipWidth : targetImage.getWidth()) - x;
            int bottom = clipY == 0 ? targetImage.getHeight() : clipY;
            int glyphWidth = 0;
            int lineCount = 0;
            int pendingCount = 0;
            int row = 0;
            int pendingWidth = 0;
            boolean ended = false;
            // A row is laid out only while its bottom edge stays within bottom. With y 0,
            // rowHeight 12, bottom 40 and no skipped rows, rows 0 to 2 end at 12, 24 and 36; row 3
            // would end at 48, so the loop stops.
            while (pos + pendingCount < count && y + (row + 1 - skipRows) * rowHeight <= bottom) {
                while (pos + pendingCount < count && !ended) {
                    char ch;
                    if ((ch = text.charAt(pos + pendingCount)) == '\r') {
                        if (lineWidth + pendingWidth <= wrapWidth) {
                            for (int t = 0; t < pendingCount; t++) {
                                outLine[lineCount + t] = pending[t];
                            }
                            lineCount += pendingCount;
                            pos += pendingCount;
                            pendingCount = 0;
                            lineWidth += pendingWidth;
                            pendingWidth = 0;
                            pos++;
                        }
                        ended = true;
                        continue;
                    }
                    int glyphIdx;
                    glyphWidth = (glyphIdx = glyphIndex(ch)) == -1 ? 4 : glyphMetrics[glyphIdx][1];
                    if (glyphIdx > 0) {
                        if (lineWidth + glyphWidth + pendingWidth > wrapWidth) {
                            if (lineWidth == 0) {
                                lineCount = pendingCount;
                                pos += pendingCount;
                                lineWidth = pendingWidth;
                                for (int r = 0; r < pendingCount; r++) {
                                    outLine[r] = pending[r];
                                }
                                pendingWidth = 0;
                                pendingCount = 0;
                            }
                            ended = true;
                            continue;
                        }
                        pending[pendingCount] = (short) glyphIdx;
                        pendingWidth += glyphWidth;
                        pendingCount++;
                        continue;
                    }
                    if (lineWidth + pendingWidth <= wrapWidth) {
                        for (int u = 0; u < pendingCount; u++) {
                            outLine[lineCount + u] = pending[u];
                        }
                        lineCount += pendingCount;
                        pos += pendingCount;
                        pendingCount = 0;
                        lineWidth += pendingWidth;
                        pendingWidth = 0;
                        if (lineWidth + glyphWidth <= wrapWidth) {
                            outLine[lineCount] = (short) glyphIdx;
                            lineWidth += glyphWidth;
                            lineCount++;
                            pos++;
                            continue;
                        }
                        pos++;
                        ended = true;
                        continue;
                    }
                    ended = true;
                }

                // Here the settled word also updates lineCount and lineWidth, which the painting
                // and alignment below read.
                if (!ended && pendingCount > 0) {
                    if (glyphWidth + pendingWidth > wrapWidth) {
                        if (lineWidth == 0) {
                            lineCount = pendingCount;
                            pos += pendingCount;
                            lineWidth = pendingWidth;
                            for (int v = 0; v < pendingCount; v++) {
                                outLine[v] = pending[v];
                            }
                            pendingWidth = 0;
                            pendingCount = 0;
                        }
                    } else {
                        for (int w = 0; w < pendingCount; w++) {
                            outLine[lineCount + w] = pending[w];
                        }
                        lineCount += pendingCount;
                        pos += pendingCount + 1;
                        pendingCount = 0;
                        lineWidth += pendingWidth;
                    }
                }

                switch (alignX) {
                    case 0:
                        drawX = x;
                        break;
                    case 1:
                        drawX = x + (wrapWidth - lineWidth >> 1);
                        break;
                    case 2:
                        drawX = wrapWidth - lineWidth;
                        break;
                    default:
                        break;
                }

                // Each glyph is painted through a clip the size of its cell, so only that glyph of
                // the shared font image shows; drawX then advances by the glyph's width, blanks
                // included.
                for (int z = 0; z < lineCount; z++) {
                    short glyph;
                    int width = (glyph = outLine[z]) == -1 ? 4 : glyphMetrics[glyph][1];
                    // Rows before skipRows give a negative offset and are stepped over without
                    // painting, though their widths still advance drawX.
                    if ((row - skipRows) * rowHeight >= 0) {
                        g.setClip(drawX, y + (row - skipRows) * rowHeight, width, font.iHFont);
                        if (glyph >= 0) {
                            // Metrics columns 0 and 2 give the glyph's x and y inside the font
                            // image, so the whole image is shifted to put that glyph at the cell.
                            g.drawImage(fontImage, drawX - glyphMetrics[glyph][0],
                                        y - glyphMetrics[glyph][2] + (row - skipRows) * rowHeight,
                                        Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    g.setClip(0, 0, targetImage.getWidth(), targetImage.getHeight());
                    drawX += width;
                }

                ended = false;
                row++;
                lineWidth = 0;
                lineCount = 0;
            }

            // True here means the rows reached bottom before the text ran out.
            return pos + pendingCount < count;
        }
        return false;
    }

    /**
     * Byte-coded form of draw; null data returns true. Align 3 centres on x.
     */
    public final boolean draw(byte[] data, Image targetImage, int alignX, int y,
                                   byte skipRows, int x, int clipWidth, int clipY) {
        if (data == null) {
            return true;
        }
        short[] outLine = new short[50];
        short[] pending = new short[50];
        Graphics g = targetImage.getGraphics();
        int count = data.length;
        int drawX = 0;
        int pos = 0;
        int rowHeight = font.iHFont;
        int lineWidth = 0;
        // Only a clipWidth of exactly 0 falls back to the image width here; the String form also
        // falls back for negative values.
        int wrapWidth = (clipWidth == 0 ? targetImage.getWidth() : clipWidth) - x;
        int bottom = clipY == 0 ? targetImage.getHeight() : clipY;
        int glyphWidth = 0;
        int lineCount = 0;
        int pendingCount = 0;
        int row = 0;
        int pendingWidth = 0;
        // Reset on every call, so consumed stays 0 when skipRows is 0 or less.
        consumed = 0;
        boolean ended = false;
        while (pos + pendingCount < count && y + (row + 1 - skipRows) * rowHeight <= bottom) {
            while (pos + pendingCount < count && !ended) {
                int glyphIdx;
                if ((glyphIdx = byteToInt(data[pos + pendingCount])) == 225) {
                    if (lineWidth + pendingWidth <= wrapWidth) {
                        for (int t = 0; t < pendingCount; t++) {
                            outLine[lineCount + t] = pending[t];
                        }
                        lineCount += pendingCount;
                        pos += pendingCount;
                        pendingCount = 0;
                        lineWidth += pendingWidth;
                        pendingWidth = 0;
                        pos++;
                    }
                    ended = true;
                    continue;
                }
                if (glyphIdx == 224) {
                    glyphIdx = -1;
                }
                glyphWidth = glyphIdx == -1 ? 4 : glyphMetrics[glyphIdx][1];
                if (glyphIdx > 0) {
                    if (lineWidth + glyphWidth + pendingWidth > wrapWidth) {
                        if (lineWidth == 0) {
                            lineCount = pendingCount;
                            pos += pendingCount;
                            lineWidth = pendingWidth;
                            for (int u = 0; u < pendingCount; u++) {
                                outLine[u] = pending[u];
                            }
                            pendingWidth = 0;
                            pendingCount = 0;
                        }
                        ended = true;
                        continue;
                    }
                    pending[pendingCount] = (short) glyphIdx;
                    pendingWidth += glyphWidth;
                    pendingCount++;
                    continue;
                }
                if (lineWidth + pendingWidth <= wrapWidth) {
                    for (int v = 0; v < pendingCount; v++) {
                        outLine[lineCount + v] = pending[v];
                    }
                    lineCount += pendingCount;
                    pos += pendingCount;
                    pendingCount = 0;
                    lineWidth += pendingWidth;
                    pendingWidth = 0;
                    if (lineWidth + glyphWidth <= wrapWidth) {
                        outLine[lineCount] = (short) glyphIdx;
                        lineWidth += glyphWidth;
                        lineCount++;
                        pos++;
                        continue;
                    }
                    pos++;
                    ended = true;
                    continue;
                }
                ended = true;
            }

            if (!ended && pendingCount > 0) {
                if (glyphWidth + pendingWidth > wrapWidth) {
                    if (lineWidth == 0) {
                        lineCount = pendingCount;
                        pos += pendingCount;
                        lineWidth = pendingWidth;
                        for (int w = 0; w < pendingCount; w++) {
                            outLine[w] = pending[w];
                        }
                        pendingWidth = 0;
                        pendingCount = 0;
                    }
                } else {
                    for (int z = 0; z < pendingCount; z++) {
                        outLine[lineCount + z] = pending[z];
                    }
                    lineCount += pendingCount;
                    pos += pendingCount + 1;
                    pendingCount = 0;
                    lineWidth += pendingWidth;
                }
            }

            switch (alignX) {
                case 0:
                    drawX = x;
                    break;
                case 1:
                    // Unlike the String form, centring here ignores x.
                    drawX = (wrapWidth - lineWidth) / 2;
                    break;
                case 2:
                    drawX = wrapWidth - lineWidth;
                    break;
                case 3:
                    // Example: x 120 and a 50-pixel line give drawX 95, so the middle of the line
                    // sits on x.
                    drawX = x - (lineWidth >> 1);
                    break;
                default:
                    break;
            }

            for (int k = 0; k < lineCount; k++) {
                short glyph;
                int width = (glyph = outLine[k]) == -1 ? 4 : glyphMetrics[glyph][1];
                if ((row - skipRows) * rowHeight >= 0) {
                    g.setClip(drawX, y + (row - skipRows) * rowHeight, width, rowHeight);
                    if (glyph >= 0) {
                        g.drawImage(fontImage, drawX - glyphMetrics[glyph][0],
                                    y - glyphMetrics[glyph][2] + (row - skipRows) * rowHeight,
                                    Graphics.TOP | Graphics.LEFT);
                    }
                }
                g.setClip(0, 0, targetImage.getWidth(), targetImage.getHeight());
                drawX += width;
            }

            ended = false;
            // remember how far the skipped rows reach into the data
            if (row < skipRows) {
                // pos + pendingCount includes a word already read into pending but carried to the
                // next row, so the value can lie past the start of that row's text.
                consumed = pos + pendingCount;
            }
            row++;
            lineWidth = 0;
            lineCount = 0;
        }

        // True when rows reached bottom before the data ran out.
        return pos + pendingCount < count;
    }

    // yields the byte's unsigned value
    private static int byteToInt(byte b) {
        // Example: byte -31 is the int 0xFFFFFFE1; the two masks keep 0xE0 and 0x01, giving 225,
        // the line-end code.
        return b & 240 | b & 15;
    }
}
