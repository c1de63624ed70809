/*
 * Full-screen Canvas base that tracks the screen size and turns raw key codes into composite
 * codes. getKey stores each meaning of a press in its own decimal place: digit, star or pound in
 * the last two (10 to 21), direction in the hundreds, soft key in the thousands and fire in the
 * ten-thousands. checkKey reads back one place, so a single press can count as both a digit and a
 * direction.
 */
package ru.zennovia.gcanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GCanvas extends Canvas {
    /**
     * getKey compares these by absolute value, so -7 and 7 both count as the right soft key; being
     * static and non-final, a reassignment affects every instance.
     */
    public static int KEY_SKEY2 = -7;
    public static int KEY_SKEY1 = -6;
    public int ih; // Высота  экрана
    public int iw; // Ширина экрана
    public boolean bWaitSizeChange = false;
    //PUBLIC KEY +
    public static final int kNum0	 = 10;
    public static final int kNum1	 = 11;
    public static final int kNum2	 = 12;
    public static final int kNum3	 = 13;
    public static final int kNum4	 = 14;
    public static final int kNum5	 = 15;
    public static final int kNum6	 = 16;
    public static final int kNum7	 = 17;
    public static final int kNum8	 = 18;
    public static final int kNum9	 = 19;
    public static final int kStar	 = 20;
    public static final int kPound	 = 21;

    public static final int kUp      = 100;
  	public static final int kDown	 = 200;
    public static final int kLeft	 = 300;
    public static final int kRight	 = 400;

    public static final int kSoftLeft   = 1000;
    public static final int kSoftRight  = 2000;

    public static final int kFire = 10000;

				//alignment for Matrix.drawImage
 				public final static int gLT = 20;
				/**
				 * Each anchor is a sum of Graphics flags: gLT 20 is TOP|LEFT (16+4), gVH 3 is
				 * VCENTER|HCENTER (2+1), gTH 17 is TOP|HCENTER, gBR 40 is BOTTOM|RIGHT, gBH 33 is
				 * BOTTOM|HCENTER and gLV 6 is LEFT|VCENTER.
				 */
				public final static int gVH = 3;
				public final static int gTH = 17;
				public final static int gBR = 40;
				public final static int gBH = 33;
				public final static int gLV = 6;


    //PUBLIC KEY -


    protected void paint(Graphics g) {
        //Вызывается при перерисовке экрана
    }
    public GCanvas() {
        setFullScreenMode(true);
        ih = getHeight();
        iw = getWidth();
    }
    protected void sizeChanged(int w, int h) {
        iw = w;
        ih = h;
        if (bWaitSizeChange)
            InitCanvas();
    }
    /**
     * Empty here and reached from sizeChanged only while bWaitSizeChange is true, after iw and ih
     * are updated, so any reaction to a new size must come from an override.
     */
    public void InitCanvas() {

    }
    /**
     * Soft keys are tested first; digits that double as game keys add a direction, soft or fire
     * part (1 and 3 soft, 2 up, 4 left, 6 right, 8 down, 5 fire), while 0, 7, 9, star and pound
     * give only their own code.
     */
    public int getKey(int keyCode) {
        int iOut = 0;
        if (Math.abs(keyCode) == Math.abs(KEY_SKEY1)) {
            iOut = kFire + kSoftLeft; //11000
        } else if (Math.abs(keyCode) == Math.abs(KEY_SKEY2)) {
            iOut = kFire + kSoftRight; //12000
        } else if (keyCode == Canvas.KEY_NUM0) {
            iOut = kNum0; //10
        } else if (keyCode == Canvas.KEY_NUM1) {
            iOut = kSoftLeft + kNum1; //1011
        } else if (keyCode == Canvas.KEY_NUM2) {
            iOut = kUp + kNum2; //112
        } else if (keyCode == Canvas.KEY_NUM3) {
            iOut = kSoftRight + kNum3; //2013
        } else if (keyCode == Canvas.KEY_NUM4) {
            iOut = kLeft + kNum4; //314
        } else if (keyCode == Canvas.KEY_NUM5) {
            iOut = kFire + kNum5; //10015
        } else if (keyCode == Canvas.KEY_NUM6) {
            iOut = kRight + kNum6; //416
        } else if (keyCode == Canvas.KEY_NUM7) {
            iOut = kNum7; //17
        } else if (keyCode == Canvas.KEY_NUM8) {
            iOut = kDown + kNum8; //218
        } else if (keyCode == Canvas.KEY_NUM9) {
            iOut = kNum9; //19
        } else if (keyCode == Canvas.KEY_STAR) {
            iOut = kStar; //20
        } else if (keyCode == Canvas.KEY_POUND) {
            iOut = kPound; //21
        } else {
            // Other keys go through getGameAction; the five mapped actions become k codes, any
            // other action keeps its raw Canvas value, and 0 means none.
            iOut = getGameAction(keyCode);

        if (iOut == Canvas.LEFT )
            iOut = kLeft;
        else if (iOut == Canvas.RIGHT)
            iOut = kRight;
        else if (iOut == Canvas.UP)
            iOut = kUp;
        else if (iOut == Canvas.DOWN)
            iOut = kDown;
        else if (iOut == Canvas.FIRE)
            iOut = kFire;
          }

    return iOut;

    }
    /**
     * Picks the place to compare from the size of key. Example: 112 from KEY_NUM2 matches kUp
     * since 112/100%10 = 1, and matches kNum2 since 112%100 = 12; a key below 10 gives false.
     */
    public boolean checkKey(int code,int key){
        boolean result=false;
        if (key >= 10000)
        {
            result=code/10000==key/10000;
        }
        else if (key >= 1000)
        {
            // Soft codes 11000 and 12000 give 1 and 2 here, which keeps left and right apart.
            result=code/1000%10==key/1000;
        }
        else if (key >= 100)
        {
            result=code/100%10==key/100;
        }
        else if (key >= 10)
        {
            result=code%100==key;
        }
        return result;
    }
}
