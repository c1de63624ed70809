/*
 * Checks key roles, line breaking, table reading and row centring on the shared canvas. Key codes
 * pass through getKey into role values tested by checkKey. Text goes through ot.skip for line
 * counts and ot.draw into off-screen images that inked scans. Resource bytes are read directly and
 * compared with what Matrix and WorkFont load.
 */
package zenlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zenlevan.MidletRun.DOWN;
import static zenlevan.MidletRun.FIRE;
import static zenlevan.MidletRun.SOFT_LEFT;
import static zenlevan.MidletRun.SOFT_RIGHT;
import static zenlevan.MidletRun.UP;
import static zenlevan.MidletRun.keys;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import ru.zennovia.gcanvas.GCanvas;
import ru.zennovia.magic.Matrix;
import ru.zennovia.txt.WorkFont;

public class RulesTest {
    /**
     * Byte codes as skip and draw take them; the casts keep values above 127 within a signed byte.
     */
    static final byte A = (byte) 160, B = (byte) 161, SPACE = 0, LINE_END = (byte) 225, WIDE = (byte) 184;

    static byte[] resource(String name) throws IOException {
        DataInputStream in = new DataInputStream(RulesTest.class.getResourceAsStream(name));
        byte[] data = new byte[in.available()];
        in.readFully(data);
        return data;
    }

    @Test
    public void softKeysAndDigitsCarryEachOfTheirRoles() throws Exception {
        Main m = MidletRun.canvas();
        // A soft key gives the sum of two roles, so it also counts as FIRE; checkKey tells whether
        // one role is in such a value.
        assertEquals(GCanvas.kFire + GCanvas.kSoftLeft, m.getKey(SOFT_LEFT));
        assertEquals(GCanvas.kFire + GCanvas.kSoftRight, m.getKey(SOFT_RIGHT));
        assertTrue(m.checkKey(m.getKey(SOFT_RIGHT), GCanvas.kSoftRight));
        assertTrue(m.checkKey(m.getKey(SOFT_RIGHT), GCanvas.kFire));
        assertFalse(m.checkKey(m.getKey(SOFT_RIGHT), GCanvas.kSoftLeft));

        int two = m.getKey(Canvas.KEY_NUM2), eight = m.getKey(Canvas.KEY_NUM8), five = m.getKey(Canvas.KEY_NUM5);
        assertTrue(m.checkKey(two, GCanvas.kUp) && m.checkKey(two, GCanvas.kNum2));
        assertFalse(m.checkKey(two, GCanvas.kDown) || m.checkKey(two, GCanvas.kNum8));
        assertTrue(m.checkKey(eight, GCanvas.kDown) && m.checkKey(eight, GCanvas.kNum8));
        assertTrue(m.checkKey(five, GCanvas.kFire) && m.checkKey(five, GCanvas.kNum5));
        assertFalse(m.checkKey(five, GCanvas.kSoftLeft) || m.checkKey(five, GCanvas.kSoftRight));
    }

    @Test
    public void gameActionsMapToDirectionsAndAKeyWithNoRoleMatchesNothing() throws Exception {
        Main m = MidletRun.canvas();
        assertEquals(GCanvas.kUp, m.getKey(UP));
        assertEquals(GCanvas.kDown, m.getKey(DOWN));
        assertEquals(GCanvas.kFire, m.getKey(FIRE));
        // -8 has no role, so getKey gives 0, which matches no role; 5 checked against 5 is no
        // match either.
        int none = m.getKey(-8);
        assertEquals(0, none);
        int[] roles = {GCanvas.kNum0, GCanvas.kUp, GCanvas.kDown, GCanvas.kSoftLeft, GCanvas.kSoftRight, GCanvas.kFire};
        for (int role : roles) {
            assertFalse(m.checkKey(none, role));
        }
        assertFalse(m.checkKey(5, 5));
    }

    @Test
    public void lineEndsBreakLinesInBothForms() throws Exception {
        Main m = MidletRun.canvas();
        // At width 170 a space keeps both glyphs on one line, while a line end, or \r in the
        // String form, makes two.
        assertEquals(1, m.ot.skip(new byte[]{A, SPACE, B}, 170, 0));
        assertEquals(2, m.ot.skip(new byte[]{A, LINE_END, B}, 170, 0));
        assertEquals(1, m.ot.skip("А Б", 170, 0));
        assertEquals(2, m.ot.skip("А\rБ", 170, 0));

        // The second line spans rows h to 2h, so a bottom of 2h−1 cuts it off and draw returns
        // true with the rows from h left white; a bottom of 2h lets it be drawn.
        int h = m.wf1.iHFont;
        Image image = Image.createImage(170, 3 * h);
        assertTrue("the second line is past the bottom", m.ot.draw("А\rБ", image, 0, 0, (byte) 0, 0, 170, 2 * h - 1));
        assertFalse(inked(image, 0, h));
        assertFalse("the second line ends on the bottom", m.ot.draw("А\rБ", image, 0, 0, (byte) 0, 0, 170, 2 * h));
        assertTrue(inked(image, 0, h));
    }

    /** Whether anything but white lies right of left and below top. */
    static boolean inked(Image image, int left, int top) {
        // Alpha is masked off, so only the colour decides what counts as ink.
        int w = image.getWidth() - left, h = image.getHeight() - top;
        int[] pixels = new int[w * h];
        image.getRGB(pixels, 0, w, left, top, w, h);
        for (int pixel : pixels) {
            if ((pixel & 0xFFFFFF) != 0xFFFFFF) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aWordWiderThanTheLineStandsAloneOnIt() throws Exception {
        Main m = MidletRun.canvas();
        // iPoint[c][1] serves as glyph c's width; the word needs 6×wide but a line holds 4×wide,
        // so skip gives three lines: A with the space, then the word over two.
        int wide = m.wf1.iPoint[WIDE & 0xFF][1], h = m.wf1.iHFont;
        byte[] text = {A, SPACE, WIDE, WIDE, WIDE, WIDE, WIDE, WIDE};
        int width = 4 * wide;
        assertEquals(3, m.ot.skip(text, width, 0));
        Image image = Image.createImage(width, 3 * h);
        // A bottom of h+1 admits only the first line, so any ink right of A and the space would
        // mean the word began there.
        m.ot.draw(text, image, 0, 0, (byte) 0, 0, width, h + 1);
        assertTrue(inked(image, 0, 0));
        assertFalse("the first line ends before the word",
                inked(image, m.wf1.iPoint[A & 0xFF][1] + m.wf1.iPoint[SPACE][1], 0));
    }

    @Test
    public void matrixAndWorkFontReadTheirTables() throws Exception {
        MidletRun.canvas();
        // parts.img holds an entry count, then four bytes per entry with width and height unsigned
        // in the third and fourth; entry 2's width is at 1+8+2 = 11.
        byte[] table = resource("/parts.img");
        Matrix parts = new Matrix("parts");
        assertTrue(parts.ready);
        assertEquals(table[0], parts.size());
        for (int i = 0; i < table[0]; i++) {
            assertEquals(table[1 + 4 * i + 2] & 0xFF, parts.getWidth(i));
            assertEquals(table[1 + 4 * i + 3] & 0xFF, parts.getHeight(i));
        }
        assertEquals(-1, parts.getWidth(table[0]));

        byte[] prop = resource("/fontin1.prop");
        WorkFont font = new WorkFont();
        // Each font's size is byte 2 of its .prop file; once font 1 is loaded, its height is that
        // byte and its buffer width is byte 0, unsigned.
        assertArrayEquals(new int[]{resource("/fontin0.prop")[2], prop[2]}, font.iFontSize);
        font.loadImageFromPng(1);
        assertEquals(prop[2], font.iHFont);
        assertEquals(prop[0] & 0xFF, font.iBuf.getWidth());
        // 224 records of three unsigned bytes start at offset 5, so glyph 2 reads bytes 11 to 13.
        for (int i = 0; i < 224; i++) {
            assertArrayEquals(new int[]{prop[5 + 3 * i] & 0xFF, prop[6 + 3 * i] & 0xFF, prop[7 + 3 * i] & 0xFF},
                    font.iPoint[i]);
        }
    }

    @Test
    public void aMatrixWithoutItsResourceIsNotReadyAndDrawsNothing() throws Exception {
        Main m = MidletRun.canvas();
        Matrix missing = new Matrix("missing");
        assertFalse(missing.ready);
        assertEquals(0, missing.size());
        missing.drawImage(m.gr, 0, 0, 0);
    }

    @Test
    public void shorterRowsAreCentredInTheTallestRow() throws Exception {
        Main m = MidletRun.menu();
        keys(m, DOWN, FIRE);
        // DOWN and FIRE open a list of names; lines are counted at the list's width with the
        // indent otst plus the button width plus 5.
        DrawList mixed = m.dList;
        int oneLine = -1, twoLines = -1;
        for (int i = 0; i < mixed.arr1.length; i++) {
            int lines = m.ot.skip(mixed.arr1[i], m.wdth, m.otst + m.tBtn.getWidth(0) + 5);
            if (lines == 1) oneLine = i;
            if (lines == 2) twoLines = i;
        }
        assertTrue("the chapter must hold a one-line and a two-line name", oneLine >= 0 && twoLines >= 0);
        // A list of only the one-line name gives its own row height and offset; in the mixed list
        // that row is taller and the offset grows by half the gap, so rows of 40 and 20 would add
        // 10.
        DrawList single = new DrawList(m, m.str, new byte[][]{mixed.arr1[oneLine]}, m.otst, m.otstp, m.h2, m.sh, m.sh1, m.wdth);
        assertTrue(mixed.hp[oneLine] > single.hp[0]);
        assertEquals(single.hp1[0] + (mixed.hp[oneLine] - single.hp[0]) / 2, mixed.hp1[oneLine]);
    }
}
