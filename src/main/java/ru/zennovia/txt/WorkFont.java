/*
 * Loads bitmap fonts numbered from 0 and builds per-letter images. Font N has /fontinN.prop, a
 * five-byte header (sheet width, sheet height, font height, letter count, bytes per letter)
 * followed by three bytes per letter giving its x, width and y in the sheet, plus a sheet either
 * as /fontinN.png or as /fontinN.ar, a 1-bit bitmap read eight pixels per byte, lowest bit first.
 * The constructor counts fonts and records their heights; loadImage or loadImageFromPng makes one
 * font current; getLetter then decodes each letter straight from the .ar data using that state or
 * a requested font's own table.
 */
package ru.zennovia.txt;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WorkFont {
    /**
     * Whole sheet of the current font; getLetter does not read it.
     */
    public Image iBuf;
    /**
     * One row per letter code holding x, width and y of its glyph in the sheet; filled by the two
     * load methods.
     */
    public int[][] iPoint;
    /**
     * Height byte of each font found by the constructor, indexed by font number.
     */
    public int[] iFontSize;
    public int iHFont;
    /**
     * Default colours: black glyphs on white.
     */
    private int iColorFont = 0;
    private int iColorBack = 0xFFFFFF;
    private InputStream intext;
    /**
     * Scratch buffer shared by every loader and reallocated by each; the load and letter methods
     * set it to null when done.
     */
    private byte[] bProp;
    private int iSizeFile;
    private int iImageWidth, iImageHeight, iCountLetter, iLetterByte;
    /**
     * Font whose .ar file the two- and three-argument getLetter read.
     */
    public int iCurrentFont = 0;
    public int iCountFont = 0;

    /**
     * Probes /fontin0.prop, /fontin1.prop and so on, stopping at the first missing resource or
     * read error, and appends the third header byte of each found font to iFontSize. Example: with
     * fontin0 and fontin1 present, iCountFont ends at 2 and iFontSize has two entries.
     */
    public WorkFont() {
        iCountFont = 0;
        boolean fl = true;
        while (fl) {
            intext = null;
            intext = getClass().getResourceAsStream("/fontin" + iCountFont + ".prop");
            bProp = new byte[3];
            if (intext == null)
                fl = false;
            else
                try {
                    intext.read(bProp);
                } catch (IOException e) {
                    intext = null;
                    fl = false;
                }
            if (intext != null)
                iFontSize = addProp(byteToInt(bProp[2]), iFontSize);
            if (fl) iCountFont++;
        }

    }
    /**
     * Colours apply to getLetter calls without colour arguments and to the next loadImage, which
     * bakes them into iBuf, so set them before loading.
     */
    public void setColor(int ColorFont, int ColorBack) {
        iColorFont = ColorFont;
        iColorBack = ColorBack;
    }
    public void loadImageFromPng(int iIndexFont) {
        iCurrentFont = iIndexFont;
        intext = null;
        intext = getClass().getResourceAsStream("/fontin" + iIndexFont + ".prop");
        iSizeFile = -1;
        int j = 0;
        // Counts the file's bytes by reading to the end: the count starts at -1 and the final read
        // returning -1 also increments it, so an 8-byte file gives 8. The stream is then opened
        // again because this one is exhausted.
        while (j >= 0) {
            try {
                j = intext.read();
                iSizeFile++;
            } catch (IOException e) {
            }
        }
        intext = null;
        intext = getClass().getResourceAsStream("/fontin" + iIndexFont + ".prop");
        bProp = new byte[5];
        if (intext == null)
            System.out.println("Resource not found");
        else
            try {
                intext.read(bProp);
            } catch (IOException e) {
                intext = null;
            }
        if (intext != null) {
            iImageWidth = byteToInt(bProp[0]);
            iImageHeight = byteToInt(bProp[1]);
            iHFont = byteToInt(bProp[2]);
            iCountLetter = byteToInt(bProp[3]);
            iLetterByte = byteToInt(bProp[4]);
            // Everything after the header; iPoint needs at least three columns per letter or the
            // copy below throws.
            bProp = new byte[iSizeFile - 5];
            iPoint = new int[iCountLetter][iLetterByte];
            try {
                intext.read(bProp);
            } catch (IOException e) {
                intext = null;
            }
        }
        if (intext != null) {
            // Each three bytes fill one letter in order, so letter i takes file bytes 5+3i to
            // 7+3i.
            for (int i = 0; i < bProp.length / 3; i++) {
                iPoint[i][0] = byteToInt(bProp[i * 3]);
                iPoint[i][1] = byteToInt(bProp[i * 3 + 1]);
                iPoint[i][2] = byteToInt(bProp[i * 3 + 2]);
            }
        }
        try{
            // The sheet here is a ready PNG, so colours from setColor do not affect it.
            iBuf = Image.createImage("/fontin"+ iIndexFont+".png");
        } catch(IOException ie){}
        bProp = null;
    }
    public void loadImage(int iIndexFont) {
        iCurrentFont = iIndexFont;
        intext = null;
        intext = getClass().getResourceAsStream("/fontin" + iIndexFont + ".prop");
        iSizeFile = -1;
        int j = 0;
        while (j >= 0) {
            try {
                j = intext.read();
                iSizeFile++;
            } catch (IOException e) {
            }
        }
        intext = null;
        intext = getClass().getResourceAsStream("/fontin" + iIndexFont + ".prop");
        bProp = new byte[5];
        if (intext == null)
            System.out.println("Resource not found");
        else
            try {
                intext.read(bProp);
            } catch (IOException e) {
                intext = null;
            }
        if (intext != null) {
            iImageWidth = byteToInt(bProp[0]);
            iImageHeight = byteToInt(bProp[1]);
            iHFont = byteToInt(bProp[2]);
            iCountLetter = byteToInt(bProp[3]);
            iLetterByte = byteToInt(bProp[4]);
            bProp = new byte[iSizeFile - 5];
            iPoint = new int[iCountLetter][iLetterByte];
            try {
                intext.read(bProp);
            } catch (IOException e) {
                intext = null;
            }
        }
        if (intext != null) {
            for (int i = 0; i < bProp.length / 3; i++) {
                iPoint[i][0] = byteToInt(bProp[i * 3]);
                iPoint[i][1] = byteToInt(bProp[i * 3 + 1]);
                iPoint[i][2] = byteToInt(bProp[i * 3 + 2]);
            }
        }
        // After parsing the table exactly as loadImageFromPng does, the sheet is built in memory:
        // filled with the background colour, then each set bit of the .ar data drawn as one pixel
        // in the font colour.
        iBuf = Image.createImage(iImageWidth, iImageHeight);
        Graphics gBuf = iBuf.getGraphics();
        gBuf.setColor(iColorBack);
        gBuf.fillRect(0, 0, iBuf.getWidth(), iBuf.getHeight());
        gBuf.setColor(iColorFont);
        intext = null;
        intext = getClass().getResourceAsStream("/fontin" + iIndexFont + ".ar");
        int iSize = -1;
        j = 0;
        while (j >= 0) {
            try {
                j = intext.read();
                iSize++;
            } catch (IOException e) {
            }
        }
        intext = null;
        intext = getClass().getResourceAsStream("/fontin" + iIndexFont + ".ar");
        if (intext == null)
            System.out.println("Resource not found");
        else
            try {
                bProp = new byte[iSize];
                intext.read(bProp);
            } catch (IOException e) {
            }
        int iByte = 0;
        int iDec = 1;
        int iX = 0;
        int iY = 0;
        // Bytes per row: a width under 8 makes this 0 and the modulo below throws
        // ArithmeticException, and a width such as 20 gives 2, so only 16 pixels per row are
        // drawn.
        short iCountByteWidth = (short) (iImageWidth / 8);
        for (int i = 0; i < bProp.length; i++) {
            iByte = byteToInt(bProp[i]);
            iDec = 1;
            // Bits are read lowest first, so byte 0x05 at the start of a row sets pixels x=0 and
            // x=2.
            for (j = 0; j < 8; j++) {
                if ((iByte & iDec) > 0) {
                    gBuf.drawLine(iX, iY, iX, iY);
                }
                iDec = iDec * 2;
                iX = iX + 1;
            }
            if ((i + 1) % iCountByteWidth == 0) {
                iX = 0;
                iY++;

            }
        }
        bProp = null;
    }
    public Image getLetter(int iCode) {
        return getLetter(iCode, iColorFont, iColorBack);
    }
    /**
     * Needs the state left by the last loadImage or loadImageFromPng. For a code above 0 it makes
     * an image of the letter's width by the font height, re-reads the .ar file and copies only the
     * bits inside the letter's box, shifted to the origin. Example: sheet width 64 gives 8 bytes
     * per row; a letter at x 16 starts in each row's third byte, whose lowest bit lands at x 0.
     */
    public Image getLetter(int iCode, int ColorFont, int ColorBack) {
        Image img;
        if (iCode > 0) {
            img = Image.createImage(iPoint[iCode][1], iHFont);
            Graphics g = img.getGraphics();
            g.setColor(ColorBack);
            g.fillRect(0, 0, img.getWidth(), iHFont);
            g.setColor(ColorFont);
            boolean fStop = false;
            int iYStart = iPoint[iCode][2];
            int iXStart = iPoint[iCode][0];
            int iXW = iPoint[iCode][1];
            int iSize = -1;
            intext = null;
            intext = getClass().getResourceAsStream("/fontin" + iCurrentFont + ".ar");
            if (intext == null)
                System.out.println("Resource not found");
            else
                try {
                    // Here the whole .ar file is sized by available() rather than by counting
                    // bytes.
                    iSize = intext.available();
                    bProp = new byte[iSize];
                    intext.read(bProp);
                } catch (IOException e) {
                }
            int iByte = 0;
            int iDec = 1;
            int iX = 0;
            int iY = 0;
            short iCountByteWidth = (short) (iImageWidth / 8);
            for (int i = 0; i < bProp.length; i++) {
                if (fStop) break;
                iByte = byteToInt(bProp[i]);
                iDec = 1;
                // Rows above the glyph's top are skipped 8 pixels per byte, keeping iX in step
                // without drawing.
                if (iYStart <= iY)
                    for (int j = 0; j < 8; j++) {
                        // Only columns from iXStart through iXStart+iXW are drawn; the rest of the
                        // row is passed over.
                        if ((iX >= iXStart) && (iX <= iXStart + iXW)) {
                            if ((iByte & iDec) > 0) {
                                g.drawLine(iX - iXStart, iY - iYStart, iX - iXStart, iY - iYStart);
                            }
                        }
                        iDec = iDec * 2;
                        iX = iX + 1;
                    }
                else iX += 8;
                if ((i + 1) % iCountByteWidth == 0) {
                    iX = 0;
                    iY++;
                }
                // Scanning stops once rows beyond the letter's top plus the font height are
                // reached, so the rest of the file is not decoded.
                if (iY > iYStart + iHFont) fStop = true;
            }
            bProp = null;
        } else {
            // A code of 0 or below yields a blank 4-pixel-wide cell in the background colour.
            img = Image.createImage(4, iHFont);
            Graphics g = img.getGraphics();
            g.setColor(ColorBack);
            g.fillRect(0, 0, 4, iHFont);
        }
        return img;
    }
    /**
     * Draws a letter from any font without changing the current one: another font's .prop is
     * parsed into a local table, height and width, while the current font reuses iPoint, iHFont
     * and iImageWidth. The shared intext and bProp fields are still overwritten.
     */
    public Image getLetter(int iIndexFont, int iCode, int ColorFont, int ColorBack) {
        Image img;
        if (iCode > 0) {
            int[][] iP = null;
            int ilHFont = 0;
            int iIWidth = 0;
            if (iIndexFont != iCurrentFont) {
                intext = null;
                int iSFile = 0;
                intext = getClass().getResourceAsStream("/fontin" + iIndexFont + ".prop");
                bProp = new byte[5];
                if (intext == null)
                    System.out.println("Resource not found");
                else
                    try {
                        // The table size comes from available() here, so bProp holds the file
                        // minus the 5-byte header.
                        iSFile = intext.available();
                        intext.read(bProp);
                    } catch (IOException e) {
                        intext = null;
                    }
                if (intext != null) {
                    ilHFont = byteToInt(bProp[2]);
                    int iCLetter = byteToInt(bProp[3]);
                    int iLByte = byteToInt(bProp[4]);
                    iIWidth = byteToInt(bProp[0]);
                    bProp = new byte[iSFile - 5];
                    iP = new int[iCLetter][iLByte];
                    try {
                        intext.read(bProp);
                    } catch (IOException e) {
                        intext = null;
                    }
                }
                if (intext != null) {
                    for (int i = 0; i < bProp.length / 3; i++) {
                        iP[i][0] = byteToInt(bProp[i * 3]);
                        iP[i][1] = byteToInt(bProp[i * 3 + 1]);
                        iP[i][2] = byteToInt(bProp[i * 3 + 2]);
                    }
                }
            } else {
                iP = iPoint;
                ilHFont = iHFont;
                iIWidth = iImageWidth;
            }
            img = Image.createImage(iP[iCode][1], ilHFont);
            Graphics g = img.getGraphics();
            g.setColor(ColorBack);
            g.fillRect(0, 0, img.getWidth(), ilHFont);
            g.setColor(ColorFont);
            boolean fStop = false;
            int iYStart = iP[iCode][2];
            int iXStart = iP[iCode][0];
            int iXW = iP[iCode][1];
            int iSize = -1;
            intext = null;
            intext = getClass().getResourceAsStream("/fontin" + iIndexFont + ".ar");
            if (intext == null)
                System.out.println("Resource not found");
            else
                try {
                    iSize = intext.available();
                    bProp = new byte[iSize];
                    intext.read(bProp);
                } catch (IOException e) {
                }
            int iByte = 0;
            int iDec = 1;
            int iX = 0;
            int iY = 0;
            short iCountByteWidth = (short) (iIWidth / 8);
            for (int i = 0; i < bProp.length; i++) {
                if (fStop) break;
                iByte = byteToInt(bProp[i]);
                iDec = 1;
                if (iYStart <= iY)
                    for (int j = 0; j < 8; j++) {
                        if ((iX >= iXStart) && (iX <= iXStart + iXW)) {
                            if ((iByte & iDec) > 0) {
                                g.drawLine(iX - iXStart, iY - iYStart, iX - iXStart, iY - iYStart);
                            }
                        }
                        iDec = iDec * 2;
                        iX = iX + 1;
                    }
                else iX += 8;
                if ((i + 1) % iCountByteWidth == 0) {
                    iX = 0;
                    iY++;
                }
                if (iY > iYStart + ilHFont) fStop = true;
            }
            bProp = null;
        } else {
            // The blank glyph takes the requested font's height.
            img = Image.createImage(4, iFontSize[iIndexFont]);
            Graphics g = img.getGraphics();
            g.setColor(ColorBack);
            g.fillRect(0, 0, 4, img.getHeight());
        }
        return img;
    }

    /**
     * Same unsigned conversion as in Matrix: byte -1 becomes 255.
     */
    private int byteToInt(byte bt) {
        return (bt & 0xF0) | (bt & 0x0F);
    }
    /**
     * Returns a new array one longer with iProp appended, or a one-element array for null; {8, 12}
     * with 10 gives {8, 12, 10}.
     */
    private int[] addProp(int iProp, int[] iDesc) {
        int[] iAr;
        if (iDesc == null) {
            iAr = new int[1];
            iAr[0] = iProp;
        } else {
            iAr = new int[iDesc.length + 1];

            for (int i = 0; i < iDesc.length; i++)
                iAr[i] = iDesc[i];
            iAr[iDesc.length] = iProp;
        }

        return iAr;
    }

}
