/*
 * Drives the Main MIDlet with key presses sent through MidletRun.keys and checks the fields that
 * hold menu position, screen step and shown text. Each test begins with MidletRun.menu(), and
 * expected texts and recipe counts come from MidletRun.recipes and MidletRun.text rather than
 * fixed values. The last two tests switch on demo mode and use the sms Connection double, whose
 * static fields and latch carry the sent address and text back and let a test hold a send in
 * progress; finally blocks restore demo and deliver.
 */
package zenlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zenlevan.MidletRun.DOWN;
import static zenlevan.MidletRun.FIRE;
import static zenlevan.MidletRun.SOFT_LEFT;
import static zenlevan.MidletRun.SOFT_RIGHT;
import static zenlevan.MidletRun.UP;
import static zenlevan.MidletRun.keys;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.cldc.sms.Connection;
import org.microemu.app.ui.MessageListener;

public class JobsTest {

    @Test
    public void downAndUpMoveTheMenuSelectionAndStopAtTheFirstEntry() throws Exception {
        Main m = MidletRun.menu();
        // DOWN and KEY_NUM8 both step down, so two presses reach 2; the three upward presses below
        // would reach -1, but the selection stops at 0.
        keys(m, DOWN, Canvas.KEY_NUM8);
        assertEquals(2, m.kurs);
        assertEquals(2, m.dListMenu.t);
        keys(m, Canvas.KEY_NUM2, UP, UP);
        assertEquals(0, m.kurs);
        assertEquals(0, m.dListMenu.t);
    }

    @Test
    public void aChapterListsItsRecipesScrollsAndGoesBackToTheMenu() throws Exception {
        Main m = MidletRun.menu();
        // DOWN then SOFT_RIGHT opens the second chapter, while FIRE below opens the first.
        keys(m, DOWN, SOFT_RIGHT);
        assertEquals(2, m.step);
        assertEquals(MidletRun.recipes(2).length, m.dList.hp.length);

        m = MidletRun.menu();
        keys(m, FIRE);
        int count = MidletRun.recipes(1).length;
        assertEquals(count, m.dList.hp.length);
        assertTrue("the list must not show all rows at once", m.dList.kp < count - 1);
        // Pressing DOWN count - 1 times from the first row reaches the last of count recipes.
        for (int i = 1; i < count; i++) {
            m.keyPressed(DOWN);
        }
        assertEquals(count - 1, m.dList.t);
        assertEquals(count - 1, m.dList.kp);
        assertTrue(m.dList.tp > 0);

        m = MidletRun.menu();
        keys(m, FIRE);
        // Rebuilt with half of m.wdth as the last argument and assigned to m.dList; the loop stops
        // once tall.tp leaves 0 or the recipes run out.
        DrawList tall = m.dList = new DrawList(m, m.str, m.dList.arr1, m.otst, m.otstp, m.h2, m.sh, m.sh1, m.wdth / 2);
        for (int i = 1; i < count && tall.tp == 0; i++) {
            m.keyPressed(DOWN);
        }
        int shown = 0;
        for (int i = tall.tp; i <= tall.t; i++) {
            shown += tall.hp[i];
        }
        assertTrue("the selected row must stay in the view: " + shown, tall.tp > 0 && shown <= tall.sh);

        m.keyPressed(SOFT_LEFT);
        assertEquals(1, m.step);
        assertEquals(0, m.kurs);
    }

    @Test
    public void aRecipeShowsItsTextFromTheDataFiles() throws Exception {
        Main m = MidletRun.menu();
        // FIRE enters chapter 1, and the two DOWNs select recipe index 2, matching
        // MidletRun.text(1, 2).
        keys(m, FIRE, DOWN, DOWN, FIRE);
        assertEquals(3, m.step);
        assertArrayEquals(MidletRun.text(1, 2), m.dRes.arr1);

        m = MidletRun.menu();
        // Two DOWNs select chapter 3, one more selects its recipe index 1, and KEY_NUM5 opens it
        // as FIRE does.
        keys(m, DOWN, DOWN, FIRE, DOWN, Canvas.KEY_NUM5);
        assertArrayEquals(MidletRun.text(3, 1), m.dRes.arr1);
    }

    @Test
    public void aLongRecipeScrollsAndTheSoftKeysLeaveIt() throws Exception {
        Main m = MidletRun.menu();
        keys(m, FIRE, FIRE);
        // The loop below presses KEY_NUM8 three times more than needed to check that r stops at
        // last.
        int last = m.dRes.k - m.dRes.sh / m.wf1.iHFont;
        assertTrue("the text must be longer than the view", last > 0);
        m.keyPressed(DOWN);
        assertEquals(1, m.dRes.r);
        for (int i = 0; i < last + 3; i++) {
            m.keyPressed(Canvas.KEY_NUM8);
        }
        assertEquals(last, m.dRes.r);
        m.keyPressed(UP);
        assertEquals(last - 1, m.dRes.r);

        m.keyPressed(SOFT_LEFT);
        assertEquals(2, m.step);
        keys(m, FIRE, SOFT_RIGHT);
        assertEquals(1, m.step);
    }

    @Test
    public void aboutShowsItsTextAndTheRightSoftKeyGoesBack() throws Exception {
        Main m = MidletRun.menu();
        keys(m, DOWN, DOWN, DOWN, FIRE);
        assertEquals(4, m.step);
        assertSame(m.str8, m.dRes.arr2);
        m.keyPressed(SOFT_RIGHT);
        assertEquals(1, m.step);
    }

    @Test
    public void theWebLinkAsksThePlatformForWapAdressAndTheAdressProperty() throws Exception {
        // The queue collects the text of every message the emulator shows; offer drops any past
        // its capacity of 4 instead of blocking.
        final BlockingQueue<String> messages = new ArrayBlockingQueue<String>(4);
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.offer(text);
            }
        });
        Main m = MidletRun.menu();
        keys(m, DOWN, DOWN, DOWN, DOWN, FIRE);
        // poll returns null if nothing arrives within five seconds, which then fails the
        // comparison.
        String shown = messages.poll(5, TimeUnit.SECONDS);
        assertEquals("MIDlet requests that the device handle the following URL: "
                + "http://wap.vendor.example/cooking/" + M.instance.getAppProperty("Adress"), shown);
    }

    @Test
    public void theDemoShowsTheFirstRecipeAndOrdersTheRestBySms() throws Exception {
        Main m = MidletRun.menu();
        m.demo = 1;
        try {
            keys(m, FIRE, FIRE);
            assertEquals(3, m.step);
            assertArrayEquals(MidletRun.text(1, 0), m.dRes.arr1);

            keys(m, SOFT_LEFT, DOWN, FIRE);
            assertEquals(5, m.step);
            assertSame(m.str5, m.dRes.arr2);
            m.keyPressed(SOFT_LEFT);
            assertEquals(2, m.step);

            Connection.opens.set(0);
            // A latch of 1 makes the double's open block, so the send stays in progress while the
            // second FIRE is pressed; opens is polled to know that open has been reached.
            Connection.hold = new CountDownLatch(1);
            keys(m, DOWN, FIRE, SOFT_RIGHT);
            while (Connection.opens.get() == 0) {
                Thread.sleep(10);
            }
            m.keyPressed(FIRE);
            // Once released, open throws ConnectionNotFoundException because deliver is unset;
            // join waits up to 10 seconds for m.tThread.
            Connection.hold.countDown();
            m.tThread.join(10000);
            assertEquals("a second OK while sending sends nothing more", 1, Connection.opens.get());
            assertEquals("sms://" + M.instance.getAppProperty("SMS-Number"), Connection.opened);
            assertEquals(1, m.iError);
            assertEquals(3, m.step);
            String order = m.dRes.arr2;
            assertTrue(order, order.contains("''" + M.instance.getAppProperty("SMS-Code") + "''"));
            assertTrue(order, order.endsWith(M.instance.getAppProperty("SMS-Number") + "."));
        } finally {
            m.demo = 0;
        }
    }

    @Test
    public void aDeliveredOrderSendsTheCodeAndShowsTheSuccessText() throws Exception {
        Main m = MidletRun.menu();
        m.demo = 1;
        Connection.deliver = true;
        try {
            // With deliver set, the double returns a connection that records the message's address
            // and payload text.
            keys(m, FIRE, DOWN, FIRE, FIRE);
            m.tThread.join(10000);
            assertEquals("sms://" + M.instance.getAppProperty("SMS-Number"), Connection.address);
            assertEquals(M.instance.getAppProperty("SMS-Code"), Connection.payload);
            assertEquals(3, m.step);
            assertEquals("Регистрация проведена успешно.", m.dRes.arr2);
        } finally {
            m.demo = 0;
            // deliver is static, so leaving it set would let sends in later tests succeed.
            Connection.deliver = false;
        }
    }
}
