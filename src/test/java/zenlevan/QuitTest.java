/*
 * Checks that an entry of the main menu destroys the MIDlet, after which MIDletBridge holds no
 * context for it.
 */
package zenlevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static zenlevan.MidletRun.DOWN;
import static zenlevan.MidletRun.FIRE;
import static zenlevan.MidletRun.keys;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

    @Test
    public void quitDestroysTheMidlet() throws Exception {
        Main m = MidletRun.menu();
        assertNotNull(MIDletBridge.getMIDletContext(M.instance));
        // Five DOWN presses from the freshly opened menu, then FIRE, choose that entry.
        keys(m, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertNull(MIDletBridge.getMIDletContext(M.instance));
    }
}
