/*
 * MIDlet entry point that builds the Main canvas once, keeps this object in the static instance
 * and shows the canvas; destroyApp ends through quitApp.
 */
package zenlevan;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class M extends MIDlet {

    public Main canvas;
    public Image img1;
    public Display display;
    public static M instance = null;

    public M() {
        // Only the first construction creates the canvas.
        if (instance == null) {
            instance = this;
            canvas = new Main(instance);
            display = Display.getDisplay(instance);
            display.setCurrent(canvas);
            canvas.repaint();
        }
    }

    protected void destroyApp(boolean unconditional) {
        quitApp();
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    public void quitApp() {
        notifyDestroyed();
    }
}
