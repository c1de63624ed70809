/*
 * Full-screen MIDP canvas that records the screen size and re-runs the onLayout hook on size
 * changes when asked. It turns raw key codes into decimal codes whose digit groups keyMatches
 * tests separately, so the 2 key's code matches both its own target and up. paint and onLayout are
 * empty hooks.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas {

    /**
     * Default soft-key codes; mapKeyCode compares them by absolute value, so -6 and 6 both count
     * as the left soft key.
     */
    public static int softKeyRight = -7;
    public static int softKeyLeft = -6;

    public int screenHeight;
    public int screenWidth;

    // when set, a size change triggers onLayout()
    public boolean relayoutOnSize = false;

    /**
     * Size is read after switching to full-screen mode; sizeChanged keeps it current afterwards.
     */
    public GameCanvas() {
        setFullScreenMode(true);
        screenHeight = getHeight();
        screenWidth = getWidth();
    }

    public void onLayout() {
    }

    public void paint(Graphics gfx) {
    }

    public void sizeChanged(int newWidth, int newHeight) {
        screenWidth = newWidth;
        screenHeight = newHeight;
        if (relayoutOnSize) {
            onLayout();
        }
    }

    /**
     * Digit groups carry meaning. Hundreds 1..4 mean up, down, left and right, and ten-thousands 1
     * means fire, a digit that soft keys 11000 and 12000 share. The last two digits mark keys 0..9
     * as 10..19, star as 20 and pound as 21. Key 2 gives 112: up plus 12.
     */
    public final int mapKeyCode(int rawCode) {
        int mappedCode = 0;
        if (Math.abs(rawCode) == Math.abs(softKeyLeft)) {
            mappedCode = 11000;
        } else if (Math.abs(rawCode) == Math.abs(softKeyRight)) {
            mappedCode = 12000;
        } else if (rawCode == Canvas.KEY_NUM0) {
            mappedCode = 10;
        } else if (rawCode == Canvas.KEY_NUM1) {
            mappedCode = 1011;
        } else if (rawCode == Canvas.KEY_NUM2) {
            mappedCode = 112;
        } else if (rawCode == Canvas.KEY_NUM3) {
            mappedCode = 2013;
        } else if (rawCode == Canvas.KEY_NUM4) {
            mappedCode = 314;
        } else if (rawCode == Canvas.KEY_NUM5) {
            mappedCode = 10015;
        } else if (rawCode == Canvas.KEY_NUM6) {
            mappedCode = 416;
        } else if (rawCode == Canvas.KEY_NUM7) {
            mappedCode = 17;
        } else if (rawCode == Canvas.KEY_NUM8) {
            mappedCode = 218;
        } else if (rawCode == Canvas.KEY_NUM9) {
            mappedCode = 19;
        } else if (rawCode == Canvas.KEY_STAR) {
            mappedCode = 20;
        } else if (rawCode == Canvas.KEY_POUND) {
            mappedCode = 21;
        } else {
            // A key with no direction or fire action returns getGameAction's own value, which is 0
            // when the key has no game action.
            int gameAction;
            switch (gameAction = getGameAction(rawCode)) {
                case Canvas.LEFT:
                    mappedCode = 300;
                    break;
                case Canvas.RIGHT:
                    mappedCode = 400;
                    break;
                case Canvas.UP:
                    mappedCode = 100;
                    break;
                case Canvas.DOWN:
                    mappedCode = 200;
                    break;
                case Canvas.FIRE:
                    mappedCode = 10000;
                    break;
                default:
                    return gameAction;
            }
        }
        return mappedCode;
    }

    /**
     * Compares only the digit group chosen by target's size. keyMatches(112, 100) compares
     * hundreds digits 1 and 1, so it is true. keyMatches(112, 12) tests 112 % 100 = 12, also true.
     * Targets below 10 never match.
     */
    public static boolean keyMatches(int pressed, int target) {
        boolean matches;
        if (target >= 10000) {
            matches = pressed / 10000 == target / 10000;
        } else if (target >= 1000) {
            matches = pressed / 1000 % 10 == target / 1000;
        } else if (target >= 100) {
            matches = pressed / 100 % 10 == target / 100;
        } else if (target >= 10) {
            matches = pressed % 100 == target;
        } else {
            matches = false;
        }
        return matches;
    }
}
