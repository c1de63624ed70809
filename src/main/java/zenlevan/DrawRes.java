/*
 * Shows text from a byte array (t 0) or a String (t 1) and scrolls it by whole lines from line r.
 * The constructors count the lines k, set the shared scrollbar values on Main and paint;
 * resultMove changes r and repaints.
 */
package zenlevan;

public class DrawRes {

    public Main g;
    public int t;
    public int otst;
    public int otstp;
    public int h2;
    public int sh;
    public int sh1;
    public byte arr1[];
    public String arr2;
    public int k;
    public int r;
    public int wdth;

    /**
     * k must be nonzero. 40 lines at 12 px give g.s 480, and a 200 track gives a thumb of 83; r is
     * 0, so g.s2 starts at 0.
     */
    public DrawRes(byte[] b, Main m, int left, int gap, int top, int viewHeight, int trackHeight, int width) {
        this.otst = left;
        this.otstp = gap;//в пикселах
        this.h2 = top;
        this.sh = viewHeight;
        this.sh1 = trackHeight;
        this.wdth = width;
        t = 0;
        g = m;
        arr1 = b;
        k = g.ot.skip(arr1, wdth, otst);
        g.s = k * g.wf1.iHFont;
        g.s1 = sh1 / k;
        g.s2 = r * g.wf1.iHFont * sh1 / (g.s);
        g.s21 = sh1 * sh1 / (g.s);
        drawRes();
    }

    public DrawRes(String b, Main m, int left, int gap, int top, int viewHeight, int trackHeight, int width) {
        this.otst = left;
        this.otstp = gap;//в пикселах
        this.h2 = top;
        this.sh = viewHeight;
        this.sh1 = trackHeight;
        this.wdth = width;
        t = 1;
        g = m;
        arr2 = b;

        k = g.ot.skip(arr2, wdth, otst);

        g.s = k * g.wf1.iHFont;
        g.s1 = sh1 / k;
        g.s2 = r * g.wf1.iHFont * sh1 / (g.s);
        g.s21 = sh1 * sh1 / (g.s);

        drawRes();
    }

    public void resultMove(int dir) {

        g.s = k * g.wf1.iHFont;
        g.s1 = sh1 / k;
        g.s2 = r * g.wf1.iHFont * sh1 / (g.s);
        g.s21 = sh1 * sh1 / (g.s);


        // Lets r reach 40 - 200 / 12 = 24 for 40 lines.
        if (dir == 2 && r < k - sh / g.wf1.iHFont) {
            r++;
        }
        if (dir == 1 && r > 0) {
            r--;
        }

        g.s2 = r * g.wf1.iHFont * sh1 / (g.s);
        // Pulls the thumb back when it would end past the track.
        if ((g.s21 + g.s2) > sh1) {
            g.s2 = sh1 - g.s21;
        }
        drawRes();
    }

    public void drawRes() {

        // Clears the area, then draws from line r, cut at h2 + sh.
        g.gr.fillRect(otst, h2, wdth - otst, sh);
        if (t == 0) {
            //вывод только части массива, находящейся на экране
            g.ot.draw(arr1, g.im, 0, h2, (byte) r, otst, wdth, h2 + sh);
        }
        if (t == 1) {
            g.ot.draw(arr2, g.im, 0, h2, (byte) r, otst, wdth, h2 + sh);
        }
        g.drawScrollBar();
        System.out.println(r);
    }
}
