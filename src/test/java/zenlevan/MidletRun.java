package zenlevan;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator without a window, once a JVM (M builds one canvas only);
 * surefire gives each test class a JVM of its own.
 */
final class MidletRun {
    static final int UP = -1, DOWN = -2, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /** The live canvas, once the display has made it current (it does so on its event thread). */
    static synchronized Main canvas() throws InterruptedException {
        if (M.instance == null) {
            Headless.main(new String[]{"--appclassloader", "system", "--propertiesjad", "Recipes.jad", "zenlevan.M"});
            for (int i = 0; i < 100 && Display.getDisplay(M.instance).getCurrent() == null; i++) {
                Thread.sleep(50);
            }
        }
        return M.instance.canvas;
    }

    /** The main menu, opened as a key on the splash opens it. */
    static Main menu() throws InterruptedException {
        Main m = canvas();
        m.step = 0;
        m.keyPressed(Canvas.KEY_NUM0);
        return m;
    }

    static void keys(Main m, int... codes) {
        for (int code : codes) {
            m.keyPressed(code);
        }
    }

    /** Offset and length of each recipe, as /Data/chapter lists them. */
    static int[][] recipes(int chapter) throws IOException {
        DataInputStream in = new DataInputStream(MidletRun.class.getResourceAsStream("/Data/" + chapter));
        int[][] entries = new int[in.readByte()][];
        for (int i = 0; i < entries.length; i++) {
            in.skipBytes(in.readByte());
            entries[i] = new int[]{in.readUnsignedShort(), in.readUnsignedShort()};
        }
        return entries;
    }

    static byte[] text(int chapter, int recipe) throws IOException {
        int[] entry = recipes(chapter)[recipe];
        DataInputStream in = new DataInputStream(MidletRun.class.getResourceAsStream("/Data/z_" + chapter));
        in.skipBytes(entry[0]);
        byte[] text = new byte[entry[1]];
        in.readFully(text);
        return text;
    }
}
