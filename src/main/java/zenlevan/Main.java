/*
 * A canvas application that moves through numbered screens held in `step`: splash (0), main menu
 * (1), section list (2), recipe text (3), info text (4) and the demo/registration prompt (5). Each
 * key goes through keyReaction to one stepN handler, which redraws the frame images into the
 * off-screen image `im`, builds a DrawList or DrawRes for the content and calls repaint; paint
 * only copies `im` to the screen. readMenu and readWords load item titles, with byte offsets and
 * lengths, from resources under /Data, and readRes uses those offsets to pull one recipe's bytes
 * from /Data/z_N. Registration runs on a separate thread in run(), which sends an SMS and then
 * shows the result as a step 3 text screen.
 */
package zenlevan;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.zennovia.gcanvas.GCanvas;
import ru.zennovia.gw.goWap;
import ru.zennovia.magic.Matrix;
import ru.zennovia.ss.mySMS;
import ru.zennovia.txt.OutText;
import ru.zennovia.txt.WorkFont;

public class Main extends GCanvas implements Runnable
{
    /**
     * `im` is the buffer that every screen draws into through `gr`; `im1` is a scratch image that
     * is reloaded for each PNG drawn.
     */
    public Image im, im1;
    public M midlet;

    public Main()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * `kurs` is the cursor in the current list, kept within 0..hp.length-1 by the Up/Down handlers
     * and reset to 0 by drawStep1 and drawStep3; kt, kt2 and kt3 are zeroed after every key.
     */
    public int t, t2, k = -1, n1 = 0, kt = 0, kt2 = 0, kt3 = 0, kp = -1, kurs = -1;

    public long time1, time2;

    public int keyPrev;

    public Graphics gr;

    /**
     * Thirty-two letters, four per row; row 0 is empty so that rows 1 to 8 can be indexed
     * directly, and charsB gives codes 1..32 in the same layout.
     */
    public char[][] chars =
    {
        {}, {
        'а', 'б', 'в', 'г'}
        ,
        {
        'д', 'е', 'ж', 'з'}
        ,
        {
        'и', 'й', 'к', 'л'}
        ,
        {
        'м', 'н', 'о', 'п'}
        ,
        {
        'р', 'с', 'т', 'у'}
        ,
        {
        'ф', 'х', 'ц', 'ч'}
        ,
        {
        'ш', 'щ', 'ъ', 'ы'}
        ,
        {
        'ь', 'э', 'ю', 'я'}
    };
    public byte[][] charsB =
{{}, {1,2,3,4}, {5,6,7,8}, {9,10,11,12}, {13,14,15,16}, {17,18,19,20}, {21,22,23,24}, {25,26,27,28}, {29,30,31,32}};

    public byte[] strB;

    /**
     * Main menu titles as byte strings; rightBtnPush treats the last three entries as fixed
     * actions (info, web link, quit) and every earlier one as a section.
     */
    public byte[][] wArrayMenu;
    public int kursMainMenu, kursMenu;

    public WordList wList;

    /**
     * wArray[section][item] holds title bytes for sections 0..2; bArray and lArray have the same
     * shape and hold each item's byte offset and length in /Data/z_(section+1).
     */
    public byte[][][] wArray;

    public int[][] bArray;
    public int[][] lArray;
    public byte[] mArray;

    public int step = 0, t3;

 public WorkFont wf1, wf2;

    public OutText ot, ot1;

    public Matrix tBtn, mFont, mBtns, wFont, alph;

    public int s, s1, s2, s21, l;
    public DrawList dList, dListMenu;
    public DrawRes dRes;

    public Thread tThread;

    /**
     * Layout metrics: h2 is the top of the content panel, otst its left edge, wdth its right edge
     * before the scrollbar column, sh the panel height and sh1 = sh minus the height of tBtn frame
     * 2; ws1, ws2, sb, sb1 and wn are set by drawScrollBar1.
     */
    public int h, w, h2, sh, sh1, wdth, otst, otstp, wScrl, ws1, ws2, sb, sb1, wn, hwT, hwB, wwL, wwR, kb;

    public byte[] str;
    public int prevStep;

    public int ch;

    /**
     * With demo 0 every recipe opens; with demo 1 only item 0 of each section opens and the others
     * lead to the step 5 prompt.
     */
    public int demo = 0;

    public int iError;
    public mySMS mySMS_2;
    public goWap goWap_2;


    /**
     * When bWaitSizeChange is set, InitCanvas is not run here, so the buffer, fonts and word
     * tables do not yet exist.
     */
    public Main(M mdlt)
    {
       midlet = mdlt;
       if(!bWaitSizeChange) InitCanvas();

       str = new byte[1];
       str[0] = 1;
    }

    /**
     * The buffer must be created first because every later draw goes through `gr`, and readWords
     * must run before any readRes because it fills the offset tables.
     */
    public void InitCanvas()
    {
        im = Image.createImage(iw, ih);
        gr = im.getGraphics();
        gr.setColor(255, 255, 255);
        
        im1 = Image.createImage(iw, 100);
        readMenu();
        tBtn = new Matrix("parts");
        mBtns = new Matrix("buttons");
        wf1 = new WorkFont();
        wf1.loadImageFromPng(0);
        wf2 = new WorkFont();
        wf2.loadImageFromPng(1);
        strB = new byte[30];
        readWords();

          
          String str11 = "";
          // When the "Adress" application property is absent, str11 stays empty and wapAdress
          // keeps its default.
          if(midlet.getAppProperty("Adress")!=null)
          {
            str11 = str11 + midlet.getAppProperty("Adress");
          }
          wapAdress += str11;
        
        otst = 10;
        otstp = 10;
        h2 = 35;
        sh = 220;
        wdth = 180;
        ot = new OutText(wf1);
        ot1 = new OutText(wf2);
        time1 = 1000;

        drawStep0();

    }

    public void paint(Graphics g)
    {
        // iw >> 1 and ih >> 1 are half the buffer size, so with HCENTER|VCENTER the whole buffer
        // lands centered.
        g.drawImage(im, iw >> 1, ih >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }

    protected void keyPressed(int key)
    {
        keyReaction(getKey(key));
    }

    /**
     * Step values other than 0..5 match no branch, so the key is dropped, but the kt counters are
     * still reset.
     */
    public void keyReaction(int key)
    {
        if (step == 5) step5(key);
        else if (step == 4) step4(key);
        else if (step == 3) step3(key);
        else if (step == 2) step2(key);
        else if (step == 1) step1(key);
        else if (step == 0) step0(key);

        kt = 0;
        kt2 = 0;
        kt3 = 0;
    }



/**
 * Any key leaves the splash, draws the main menu frame and builds its list with the cursor at 0.
 */
public void step0(int key){step++; drawStep1();drawButton(5, 0); dListMenu = new DrawList(this, str, wArrayMenu, otst, otstp, h2, sh, sh1, wdth); repaint();}
/**
 * Up and Down only move while kurs stays in range, and listMove(1) or listMove(2) scrolls the list
 * to match; Fire and right soft both act on the selected item.
 */
public void step1(int key)
{
        if(checkKey(key, kUp))
        {
          if(kurs > 0)
          {dListMenu.listMove(1); kurs--; repaint();}
        }
        else if(checkKey(key, kDown))
        {
          if(kurs < dListMenu.hp.length - 1)
          {
           dListMenu.listMove(2);
             kurs++;
             repaint();
           }
        }
        else if(checkKey(key, kSoftLeft)){}
        else if(checkKey(key, kSoftRight)){rightBtnPush();}
        else if(checkKey(key, kFire)){rightBtnPush();}
}
/**
 * Example with six menu entries: kurs 0..2 opens section kurs as step 2, kurs 3 shows str8 as step
 * 4, kurs 4 opens wapAdress, and kurs 5 quits.
 */
public void rightBtnPush()
{
      if(kurs < wArrayMenu.length - 3)
      {
          step++;
          kursMainMenu = kurs;
          kurs = 0;
          drawStep2(); drawButton(1, 0);
          dList = new DrawList(this, str, wArray[kursMainMenu], otst, otstp, h2, sh, sh1, wdth);
          repaint();
      }
      else if(kurs == wArrayMenu.length - 3)
      {
          step=4; 
          dRes = new DrawRes(str8, this, otst, otstp, h2, sh, sh1, wdth); 
          drawButton(5, 1); 
          repaint();
      }
      else if(kurs == wArrayMenu.length - 2)
      {
          System.out.println("kurs="+kurs);
          goWap_2 = new goWap();
          goWap_2.go(wapAdress);
      }
      else if(kurs == wArrayMenu.length - 1) {M.instance.quitApp();}
}

/**
 * Left soft goes back to step 1 and rebuilds the menu list, because drawStep1 has repainted the
 * frame and reset kurs.
 */
public void step2(int key)
{
        if(checkKey(key, kUp))
        {
          if(kurs > 0)
          {dList.listMove(1); kurs--; repaint();}
        }
        else if(checkKey(key, kDown))
        {
          if(kurs < dList.hp.length - 1)
          {
            dList.listMove(2);
            kurs++;
            repaint();
          }
        }
        else if(checkKey(key, kSoftRight)){rightBtnPush1();}
        else if(checkKey(key, kSoftLeft)){step--; drawStep1(); drawButton(5, 0); dListMenu = new DrawList(this, str, wArrayMenu, otst, otstp, h2, sh, sh1, wdth); repaint();}
        else if(checkKey(key, kFire)){rightBtnPush1();}
}
    /**
     * kursMenu must be saved before drawStep3, because drawStep3 sets kurs to 0. readRes gets
     * kursMainMenu+1 because the resource files are numbered from 1.
     */
    public void rightBtnPush1()
    {
        kursMenu = kurs;
        step++;
        drawStep3();
        drawButton(1, 4);
          if(demo==0)
          {
                readRes(kursMainMenu+1, kursMenu);
                dRes = new DrawRes(mArray, this, otst, otstp, h2, sh, sh1, wdth); 
                drawButton(1, 4);
          }
          else if(demo==1)
          {
                if(kursMenu==0)
                {
                    readRes(kursMainMenu+1, kursMenu);
                    dRes = new DrawRes(mArray, this, otst, otstp, h2, sh, sh1, wdth); 
                    drawButton(1, 4);
                }
                else if(kursMenu>0)
                {
                    // Together with the earlier increment this takes step from 2 to 5, the
                    // registration prompt.
                    step++; step++;
                    dRes = new DrawRes(str5, this, otst, otstp, h2, sh, sh1, wdth); 
                    drawButton(3, 2);
                    System.out.println("Step="+step);
                }
          }
        repaint();
    }
/**
 * Right soft goes back two screens to the main menu; left soft and Fire go back one screen and
 * rebuild the section list from wArray[kursMainMenu], with the cursor at 0.
 */
public void step3(int key){
  if(checkKey(key, kDown)){dRes.resultMove(2); repaint();}
  else if(checkKey(key, kUp)){dRes.resultMove(1); repaint();}
  else if(checkKey(key, kSoftRight)){step--; step--; drawStep1(); drawButton(5, 0); dListMenu = new DrawList(this, str, wArrayMenu, otst, otstp, h2, sh, sh1, wdth); repaint();}
  else if(checkKey(key, kSoftLeft)){step--; drawStep2(); drawButton(1, 0); dList = new DrawList(this, str, wArray[kursMainMenu], otst, otstp, h2, sh, sh1, wdth); repaint();}
  else if(checkKey(key, kFire)){step--; drawStep2(); drawButton(1, 0); dList = new DrawList(this, str, wArray[kursMainMenu], otst, otstp, h2, sh, sh1, wdth); repaint();}
}
/**
 * Up and Down scroll the text; right soft and Fire return to the main menu.
 */
public void step4(int key)
{
          if(checkKey(key, kUp))
          {dRes.resultMove(1); repaint();}
          else if(checkKey(key, kDown))
          {dRes.resultMove(2); repaint();}
          else if(checkKey(key, kSoftRight)){step = 1; drawStep1(); dListMenu = new DrawList(this, str, wArrayMenu, otst, otstp, h2, sh, sh1, wdth); drawButton(5, 0); repaint();}
          else if(checkKey(key, kSoftLeft)){;}
          else if(checkKey(key, kFire)){step = 1; drawStep1(); dListMenu = new DrawList(this, str, wArrayMenu, otst, otstp, h2, sh, sh1, wdth); drawButton(5, 0); repaint();}
}
/**
 * A new send starts only when no earlier thread is alive. The inner Thread(this) is used only as
 * the Runnable, and its run() calls this.run().
 */
public void step5(int key){
           if(checkKey(key, kUp)){dRes.resultMove(1); repaint();}
           else if(checkKey(key, kDown)){dRes.resultMove(2); repaint();}
           else if(checkKey(key, kSoftRight)){System.out.println("Thread="+step); if(tThread == null || !tThread.isAlive()){tThread = new Thread(new Thread(this)); tThread.start();}}
           else if(checkKey(key, kSoftLeft)){step=2; drawStep2(); dList = new DrawList(this, str, wArray[kursMainMenu], otst, otstp, h2, sh, sh1, wdth); drawButton(1, 0); repaint();}
           else if(checkKey(key, kFire)){if(tThread == null || !tThread.isAlive()){tThread = new Thread(new Thread(this)); tThread.start();}}
}
/**
 * Scrolls dRes on Up/Down, with the bound checked through kurs against dList's item count; right
 * soft and Fire open the selected item through rightBtnPush1.
 */
public void step8(int key)
{
        if(checkKey(key, kUp))
        {
          if(kurs > 0)
          {dRes.resultMove(1); repaint();}
        }
        else if(checkKey(key, kDown))
        {
          if(kurs < dList.hp.length - 1)
          {
            dRes.resultMove(2);
            repaint();
          }
        }
        else if(checkKey(key, kSoftRight)){rightBtnPush1();}
        else if(checkKey(key, kSoftLeft)){}
        else if(checkKey(key, kFire)){rightBtnPush1();}
}


    /**
     * Record layout: a count byte, then for each item a length byte, that many bytes and two
     * unsigned shorts that are skipped. The counts are read with the signed readByte, so they must
     * stay within 0..127.
     */
    public void readMenu()
    {
               DataInputStream iStream = null;
      for(int l=0; l<3; l++)
      {

        try{
iStream = new DataInputStream(getClass().getResourceAsStream("/Data/Menu"));

// Слова
        wArrayMenu = new byte[iStream.readByte()][];

          for(int k=0; k<wArrayMenu.length; k++)
          {
           wArrayMenu[k] = new byte[iStream.readByte()];
          for(int m=0; m<wArrayMenu[k].length; m++)
           wArrayMenu[k][m] = iStream.readByte();

// offset and length are not used for menu items
           iStream.readUnsignedShort();
           iStream.readUnsignedShort();
          }
          iStream.close();
        }catch(Exception e){try{iStream.close();}catch(Exception ex){}}


      }
    }

    /**
     * Each section file is read in its own try, so a failed file leaves its row partly filled or
     * null while the other files still load.
     */
    public void readWords(){
      DataInputStream iStream = null;
      wArray = new byte[3][][];
      bArray = new int[3][];
      lArray = new int[3][];

      for(int l=0; l<3; l++){
        try{

iStream = new DataInputStream(getClass().getResourceAsStream("/Data/"+(l+1)));

// Слова
        wArray[l] = new byte[iStream.readByte()][];
        bArray[l] = new int[wArray[l].length];
        lArray[l] = new int[wArray[l].length];

          for(int k=0; k<wArray[l].length; k++)
          {
           wArray[l][k] = new byte[iStream.readByte()];
          for(int m=0; m<wArray[l][k].length; m++)
           wArray[l][k][m] = iStream.readByte();

           bArray[l][k] = iStream.readUnsignedShort();
           lArray[l][k] = iStream.readUnsignedShort();
          }
          iStream.close();
        }catch(Exception e){try{iStream.close();}catch(Exception ex){}}

      }
    }

    /**
     * Example: chapter 2, recipe 0 with bArray[1][0]=120 and lArray[1][0]=40 skips 120 bytes and
     * reads the next 40 into mArray; on an exception the stream is closed and mArray may be only
     * partly filled.
     */
    public void readRes(int chapter, int recipe)
    {
      DataInputStream iStream = null;

      try
      {
          iStream = new DataInputStream(getClass().getResourceAsStream("/Data/z_"+chapter));
          mArray = new byte[lArray[chapter-1][recipe]];
          iStream.skipBytes(bArray[chapter-1][recipe]);
          
          for(int i=0; i<lArray[chapter-1][recipe]; i++) mArray[i] = iStream.readByte();
          iStream.close();
      }
      catch(Exception e){try{iStream.close();}catch(Exception ex){}}
    }


/**
 * The track repeats frame 4 wn times from h2-1 and closes it with one piece ending at h2+sh1+1.
 * The thumb uses length s21 when s exceeds sh, otherwise sh1. Example: sb=5 and l=23 give 4 tiles
 * of frame 7 from h2+s2; the end cap, frame 6, is pulled up so it never passes h2+sh1.
 */
public void drawScrollBar()
{
        int y = h2 - 1;
        if(sh < s) l = s21;
        else l = sh1;

        if(s2 < 0) s2 = 0;
        for(int i=0; i<wn; i++)
        {
          tBtn.drawImage(gr, 4, ws1, y);
          y += sb1;
        }
            tBtn.drawImage(gr, 4, ws1, h2+sh1+1-sb1);

        y = h2;
        for(int i=0; i<l / sb; i++)
        {
          tBtn.drawImage(gr, 7, ws2, y + s2);
          y += sb;
        }
        tBtn.drawImage(gr, 5, ws2, h2 + s2);
        if(y + s2 + tBtn.getHeight(6) > h2 + sh1)
          y -= y + s2 + tBtn.getHeight(6) - (h2 + sh1);
        tBtn.drawImage(gr, 6, ws2, y + s2);
}
    /**
     * The arrows (frame 3 above, frame 2 below) are centered in the wScrl column using frame 3's
     * width; ws2 centers the thumb on the track. Example: sh1=198 and sb1=10 give wn=20 track
     * tiles.
     */
    public void drawScrollBar1()
    {

        tBtn.drawImage(gr, 3, wdth + (wScrl - tBtn.getWidth(3))/2, h2 - tBtn.getHeight(3)-2);
        tBtn.drawImage(gr, 2, wdth + (wScrl - tBtn.getWidth(3))/2, h2 + sh1 + 2);

        ws1 = (wScrl - tBtn.getWidth(4))/2;
        ws2 = wdth + ws1 + (tBtn.getWidth(4)-tBtn.getWidth(7))/2;
        ws1 = wdth + ws1;
        sb = tBtn.getHeight(7);
        sb1 = tBtn.getHeight(4);
        wn = (sh1 + 2) / sb1;

    }

    /**
     * Glyphs are bottom-aligned on a baseline centered between hwT and hwB. Negative bytes are
     * raised by 32 until they are no longer negative, so -1 becomes frame 31 and -32 becomes frame
     * 0.
     */
    public void printWord(byte b[]){
    w = wwL;
    int baseY = hwB - (hwB - hwT - wFont.getHeight(0)) / 2;

    for(int i=0; i < b.length; i++)
    {
        int tmp = b[i];
        while(tmp < 0) tmp+=32;
        wFont.drawImage(gr, tmp, w, baseY-wFont.getHeight(tmp));
        w += wFont.getWidth(tmp);
        System.out.println(i+"*****"+w);
    }
  }



    /**
     * If the image cannot be loaded, the buffer is left as it was.
     */
    public void drawStep0(){
        try{im1 = Image.createImage("/splashpage.png");
        gr.drawImage(im1, 0, 0, 0);
    }catch(IOException e){}}


/**
 * The layout comes from the image sizes. Example: iw=176, right2 6 px wide and right1 12 px wide
 * give wdth=158, and the scrollbar column starts at x=158. The panel is filled with gr's current
 * color.
 */
public  void drawStep1()
{
    try{
            kurs = 0;
            im1 = Image.createImage("/menus_top.png");
            gr.drawImage(im1, 0, 0, 0);
            h2 = im1.getHeight();
            im1 = Image.createImage("/menus_left.png");
            gr.drawImage(im1, 0, h2, 0);
            otst = im1.getWidth();
            im1 = Image.createImage("/menus_right2.png");
            gr.drawImage(im1, iw-im1.getWidth(), h2, 0);
            wdth = iw-im1.getWidth();
            im1 = Image.createImage("/menus_right1.png");
            
            wScrl = im1.getWidth();
            wdth -= wScrl;
            
            gr.drawImage(im1, wdth, h2, 0);
            sh = im1.getHeight();
            sh1 = sh - tBtn.getHeight(2);
            gr.fillRect(otst, h2, wdth-otst, sh);
            im1 = Image.createImage("/menus_bottom.png");
            gr.drawImage(im1, 0, ih-im1.getHeight(), 0);
            drawScrollBar1();
    }catch(IOException e){}
}

    /**
     * The two frames sit side by side, centered, with a 2 px gap. The space under the panel is
     * rounded down to a multiple of 4. Example: ih=208, h2=30, sh=140 and a button height of 20
     * give 18, rounded to 16, so buttonY=172.
     */
    public void drawButton(int btnLeft, int btnRight)
    {
        int buttonY = ih - (ih - h2 - sh - mBtns.getHeight(0))/4*4 - mBtns.getHeight(0);
        mBtns.drawImage(gr,btnLeft,(iw-mBtns.getWidth(0)*2)/2-1,buttonY);
        mBtns.drawImage(gr,btnRight,iw-(iw-mBtns.getWidth(0)*2)/2+1-mBtns.getWidth(0), buttonY);
    }

  /**
   * Same frame as drawStep1 but with the recipe images; wScrl is not updated here, so
   * drawScrollBar1 uses the value from the last drawStep1.
   */
  public void drawStep3()
  {
    try{
            kurs = 0;
            im1 = Image.createImage("/recept_top.png");
            gr.drawImage(im1, 0, 0, 0);
            h2 = im1.getHeight();
            im1 = Image.createImage("/recept_left.png");
            gr.drawImage(im1, 0, h2, 0);
            otst = im1.getWidth();
            im1 = Image.createImage("/recept_right2.png");
            gr.drawImage(im1, iw-im1.getWidth(), h2, 0);
            wdth = iw-im1.getWidth();
            im1 = Image.createImage("/recept_right1.png");
            wdth -= im1.getWidth();
            gr.drawImage(im1, wdth, h2, 0);
            sh = im1.getHeight();
            sh1 = sh - tBtn.getHeight(2);
            gr.fillRect(otst, h2, wdth-otst, sh);
            im1 = Image.createImage("/recept_bottom.png");
            gr.drawImage(im1, 0, ih-im1.getHeight(), 0);
            drawScrollBar1();
    }catch(IOException e){}
  }

  public void drawStep2()
  {
    drawStep1();
  }
  
  public void drawDemo()
  {
  
  }

    public void drawSMSSent(int status)
    {

    }

    /**
     * Draws a full-screen image and takes h2 from its height.
     */
    public void drawStep4()
    {
        try
        {
            im1 = Image.createImage("/isearch_moon.png");
            gr.drawImage(im1, 0, 0, 0);
            h2 = im1.getHeight();
        }
        catch (IOException e)
        {}
    }

    public int z;
    /**
     * Runs on the thread started in step5. A return code of 3 shows the success message; any other
     * code shows ordering instructions built from the SMS-Code and SMS-Number properties. Either
     * way step becomes 3, so the step3 keys lead back out.
     */
    public void run(){

      iError = mySMS_2.sendSMS(midlet.getAppProperty("SMS-Number"),midlet.getAppProperty("SMS-Code"));
      System.gc();
      try{Thread.sleep(10);}catch(InterruptedException e){}
      System.out.println("Error id: "+String.valueOf(iError));

      if(iError==3){step=3; kurs = 0; drawStep2(); drawButton(1, 4);
      dRes = new DrawRes("Регистрация проведена успешно.", this, otst, otstp, h2, sh, sh1, wdth); repaint();}
      else{step=3; kurs = 0; drawStep2(); drawButton(1, 4);
      dRes = new DrawRes("Для заказа полной версии игры отправьте смс с кодом ''"
      +midlet.getAppProperty("SMS-Code")+"'' на номер "+midlet.getAppProperty("SMS-Number")+".", this, otst, otstp, h2, sh, sh1, wdth); repaint();}

    }

    /**
     * Base address for the web menu item; InitCanvas appends the "Adress" property to it.
     */
    public String wapAdress = "http://wap.vendor.example/cooking/";

    /**
     * Text shown on the step 4 info screen.
     */
    public String str8 = "Мобильный кулинар\n\r"+
                              "\n\r"+
                              "Разработчик: Vendor.\n\r"+
                              "Выпуск: №1.";

    public String str3 = "Введите первые буквы слова для поиска. Для того, чтобы стереть последний символ, нажмите кнопку 'Влево'.";

    public String str4 = "Извините, по Вашему запросу ничего не найдено. Возможно, у слова, которое Вы ищите, есть синонимы. Попробуйте изменить запрос или воспользоваться алфавитным поиском.";

    /**
     * Shown at step 5 when demo is 1 and an item other than the first is chosen.
     */
    public String str5 = "Это демонстрационная версия. Вы можете посмотреть только первый рецепт в каждом разделе. Чтобы получить полную версию программы, нажмите кнопку ''Ок''.";

    public String str6 = "Регистрация выполнена.";

    public String str7 = "Регистрация выполнена.";

    private void jbInit() throws Exception
    {
    }
}
