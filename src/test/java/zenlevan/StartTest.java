/*
 * Checks the first screen: the canvas is current at step 0 and shows the splash, and a key press,
 * here 7, moves it to step 1 with a six-entry menu.
 */
package zenlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

    @Test
    public void theSplashShowsAndAKeyOpensTheMenuOfSixEntries() throws Exception {
        Main m = MidletRun.canvas();
        assertSame(m, Display.getDisplay(M.instance).getCurrent());
        assertEquals(0, m.step);
        int[] shown = new int[1], splash = new int[1];
        // Pixel (88,110) of the back buffer im must equal the same pixel of /splashpage.png.
        m.im.getRGB(shown, 0, 1, 88, 110, 1, 1);
        Image.createImage("/splashpage.png").getRGB(splash, 0, 1, 88, 110, 1, 1);
        assertEquals(splash[0], shown[0]);

        m.keyPressed(Canvas.KEY_NUM7);
        assertEquals(1, m.step);
        assertEquals(6, m.dListMenu.hp.length);
        assertArrayEquals(m.wArrayMenu, m.dListMenu.arr1);
    }
}
