/*
 * Runs a recipe-browsing screen as a key-driven state machine: `state` picks which `navigate*`
 * method handles each key, and each handler redraws the shared back buffer through `graphics` and
 * then calls `repaint`. `onLayout` must run first. It loads the menu and chapter tables from
 * `/Data` resources, builds the strips and fonts, and draws the splash screen. Screen loaders take
 * the panel geometry (`topBarHeight`, `panelLeft`, `rightX`, `viewHeight`, `trackHeight`) from
 * their images' sizes before each new `ItemPager` or `MessageScreen` is built with those values.
 * `run` executes on a worker thread, then leaves the result message in state 3.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.zennovia.gw.goWap;
import ru.zennovia.magic.Matrix;
import ru.zennovia.ss.mySMS;
import ru.zennovia.txt.OutText;
import ru.zennovia.txt.WorkFont;
import zenlevan.M;

public final class DrawState
	extends GameCanvas
	implements Runnable
{
	public WorkFont textFont,selectedFont;
	public OutText textOut,selectedOut;
	public Matrix partsStrip,buttonStrip;
	public Graphics graphics;
	public Image backBuffer,tempImage;
	public int trackX,thumbX,thumbTileHeight,trackTileHeight,trackTileCount,rightPanelWidth;
	/**
	 * Holds a single entry of 1 and is handed unchanged to every `ItemPager` built here.
	 */
	public byte[] enabledFlags;
	public byte[][] menuData;
	public ItemPager recipeView,menuView;
	public MessageScreen messageScreen;
	/**
	 * `state` runs 0 splash, 1 main menu, 2 chapter's recipe list, 3 recipe text, 4 intro message,
	 * 5 mode-1 notice. `selectedIndex` stays -1 until the first menu screen resets it to 0.
	 */
	public int state,selectedIndex=-1,topBarHeight,chapterIndex,viewHeight,trackHeight,rightX,panelLeft,rowSpacing;
	public byte[] stepData;
	public byte[][][] recipeData;
	public int[][] recipeOffsets,recipeLengths;
	public int totalHeight, scrollOffset, scrollThumb, thumbLength;
	
	
	
	/**
	 * With `mode` 0 every recipe opens; with 1 only index 0 of a chapter does and the rest lead to
	 * state 5.
	 */
	public int savedIndex,mode=0,errorCode;
	public String serverUrl="http://wap.example/cooking/",introText,demoText;
	public goWap networkTask;
	public Thread worker;
	public M midlet;
	public DrawState(){
		introText="Мобильный кулинар\n\r\n\rРазработчик: Example Studio.\n\rВыпуск: №1.";
		demoText="Это демонстрационная версия. Вы можете посмотреть только первый рецепт в каждом разделе. Чтобы получить полную версию программы, нажмите кнопку ''Ок''.";
	}
	public DrawState(M midlet){
		introText="Мобильный кулинар\n\r\n\rРазработчик: Example Studio.\n\rВыпуск: №1.";
		demoText="Это демонстрационная версия. Вы можете посмотреть только первый рецепт в каждом разделе. Чтобы получить полную версию программы, нажмите кнопку ''Ок''.";
		this.midlet=midlet;
		// `midlet` is assigned first because `onLayout` reads its app properties; when
		// `relayoutOnSize` is true, `onLayout` is not called here.
		if(!relayoutOnSize){
			onLayout();
		}
		enabledFlags=new byte[1];
		enabledFlags[0]=1;
	}
	public final void onLayout(){
		backBuffer=Image.createImage(screenWidth,screenHeight);
		graphics=backBuffer.getGraphics();
		// White stays the current colour, so the `fillRect` calls in the screen loaders clear the
		// content area to white.
		graphics.setColor(255,255,255);
		tempImage = Image.createImage(screenWidth, 100);
		loadMenuData();
		partsStrip=new Matrix("parts");
		buttonStrip=new Matrix("buttons");
		textFont=new WorkFont();
		textFont.loadImageFromPng(0);
		selectedFont=new WorkFont();
		selectedFont.loadImageFromPng(1);
		// Must finish before any `loadStepData` call, which indexes the offset and length tables
		// filled here.
		loadRecipeData();
		String postfix="";
		if(midlet.getAppProperty("Adress")!=null){
			postfix+=midlet.getAppProperty("Adress");
		}
		// When the "Adress" property is absent the postfix stays empty and `serverUrl` is
		// unchanged.
		serverUrl+=postfix;
		
		
		// Defaults only; `loadMenuScreen` and `loadRecipeScreen` overwrite them from image sizes.
		panelLeft=10;
		rowSpacing=10;
		topBarHeight=35;
		viewHeight=220;
		rightX=180;
		textOut=new OutText(textFont);
		selectedOut=new OutText(selectedFont);
		showSplashScreen();
		
	}
	
	public final void paint(
		Graphics g)
	{
		// The buffer is centred, so a screen larger than `screenWidth` by `screenHeight` shows a
		// border.
		g.drawImage(backBuffer,screenWidth>>1,screenHeight>>1,(Graphics.HCENTER|Graphics.VCENTER));
	}
	
	public final void keyPressed(
		int key)
	{
		handleKey(mapKeyCode(key));
		
	}
	/**
	 * State 0 accepts any key; other states ignore codes their handler does not match.
	 */
	private void handleKey(int keyCode){
		if(state==5){
			navigateFinal(keyCode);
		}else if(state==4){
			navigateIntro(keyCode);
		}else if(state==3){
			navigateRecipe(keyCode);
		}else if(state==2){
			navigateChapterList(keyCode);
		}else if(state==1){
			navigateMenu(keyCode);
		}else if(state==0){
			openMainMenu();
		}
	}
	private void openMainMenu(){
		state++;
		loadMenuScreen();
		drawButtons(5,0);
		menuView=new ItemPager(this,enabledFlags,menuData,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
		repaint();
	}
	private void navigateMenu(int keyCode){
		if(keyMatches(keyCode, 100)){
			if(selectedIndex>0){
				// The pager is scrolled before the index changes, and never past the first or last
				// entry of `itemHeights`.
				menuView.scroll(1);
				selectedIndex--;
				repaint();
			}
		}else if(keyMatches(keyCode,200)){
			if(selectedIndex<menuView.itemHeights.length-1){
				menuView.scroll(2);
				selectedIndex++;
				repaint();
			}
		}else if(keyMatches(keyCode,1000)){
			return;
		}else if(keyMatches(keyCode,2000)||
				 keyMatches(keyCode,10000)){
			openChapter();
		}
	}
	private void openChapter(){
		// The last three menu entries are fixed actions (intro, open `serverUrl`, quit). Earlier
		// entries are chapter indices into `recipeData`, which holds three chapters.
		if(selectedIndex<menuData.length-3){
			state++;
			chapterIndex=selectedIndex;
			selectedIndex=0;
			resetScreen();
			drawButtons(1,0);
			recipeView=new ItemPager(this,enabledFlags,recipeData[chapterIndex],panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
			repaint();
		}else if(selectedIndex==menuData.length-3){
			state=4;
			messageScreen=new MessageScreen(introText,this,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
			drawButtons(5,1);
			repaint();
		}else if(selectedIndex==menuData.length-2){
			System.out.println("kurs="+selectedIndex);
			networkTask=new goWap();
			// Nothing is drawn here, so the menu screen stays as it was.
			goWap.go(serverUrl);
		}else if(selectedIndex==menuData.length-1){
			M.instance.quitApp();
		}
	}
	private void navigateChapterList(int keyCode){
		if(keyMatches(keyCode,100)){
			if(selectedIndex>0){
				recipeView.scroll(1);
				selectedIndex--;
				repaint();
			}
		}else if(keyMatches(keyCode,200)){
			if(selectedIndex<recipeView.itemHeights.length-1){
				recipeView.scroll(2);
				selectedIndex++;
				repaint();
			}
		}else if(keyMatches(keyCode,2000)){
			openRecipe();
		}else if(keyMatches(keyCode,1000)){
			state--;
			loadMenuScreen();
			drawButtons(5,0);
			menuView=new ItemPager(this,enabledFlags,menuData,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
			repaint();
		}else if(keyMatches(keyCode,10000)){
			openRecipe();
		}
	}
	private void openRecipe(){
		// `savedIndex` keeps the chosen recipe because `loadRecipeScreen` resets `selectedIndex`
		// to 0.
		savedIndex=selectedIndex;
		state++;
		loadRecipeScreen();
		drawButtons(1,4);
		if(mode==0){
		// Chapter numbers are 1-based in resource names, hence `chapterIndex+1`.
		loadStepData(chapterIndex+1,savedIndex);
		messageScreen=new MessageScreen(stepData,this,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
		drawButtons(1,4);
		}else if(mode==1){
			if(savedIndex==0){
				loadStepData(chapterIndex+1,savedIndex);
				messageScreen=new MessageScreen(stepData,this,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
				drawButtons(1,4);
			}else if(savedIndex>0){
				// Two more increments take `state` from 3 to 5, skipping the recipe view.
				state++;
				state++;
				messageScreen=new MessageScreen(demoText,this,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
				drawButtons(3,2);
				System.out.println("Step="+state);
			}
		}
		repaint();
	}
	private void navigateRecipe(int keyCode){
		if(keyMatches(keyCode,200)){
			messageScreen.scroll(2);
		}else if(keyMatches(keyCode,100)){
			messageScreen.scroll(1);
		}else if(keyMatches(keyCode,2000)){
			// Two decrements land on state 1, the main menu; codes 1000 and 10000 step back one
			// level to the recipe list.
			state--;
			state--;
			loadMenuScreen();
			drawButtons(5,0);
			menuView=new ItemPager(this,enabledFlags,menuData,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
		}else if(keyMatches(keyCode,1000)){
			state--;
			resetScreen();
			drawButtons(1,0);
			recipeView=new ItemPager(this,enabledFlags,recipeData[chapterIndex],panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
		}else if(keyMatches(keyCode,10000)){
			state--;
			resetScreen();
			drawButtons(1,0);
			recipeView=new ItemPager(this,enabledFlags,recipeData[chapterIndex],panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
		}else{
			return;
		}
		repaint();
	}
	private void navigateIntro(int keyCode){
		if(keyMatches(keyCode,100)){
			messageScreen.scroll(1);
		}else if(keyMatches(keyCode,200)){
			messageScreen.scroll(2);
		}else if(keyMatches(keyCode,2000)){
			// The intro screen returns straight to the menu, whichever state it came from.
			state=1;
			loadMenuScreen();
			menuView=new ItemPager(this,enabledFlags,menuData,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
			drawButtons(5,0);
		}else if(keyMatches(keyCode,1000)){
			return;
		}else if(keyMatches(keyCode,10000)){
			state=1;
			loadMenuScreen();
			menuView=new ItemPager(this,enabledFlags,menuData,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
			drawButtons(5,0);
		}else{
			return;
		}
		repaint();
	}
	private void navigateFinal(int keyCode){
		if(keyMatches(keyCode,100)){
			messageScreen.scroll(1);
			repaint();
			return;
		}
		if(keyMatches(keyCode,200)){
			messageScreen.scroll(2);
			repaint();
			return;
		}
		if(keyMatches(keyCode,2000)){
			System.out.println("Thread="+state);
			// Verification runs off the key thread; `run` later switches to state 3 and repaints.
			if(worker==null||!worker.isAlive()){
				worker=new Thread(new Thread(this));
				worker.start();
			}
		}else if(keyMatches(keyCode,1000)){
			state=2;
			resetScreen();
			recipeView=new ItemPager(this,enabledFlags,recipeData[chapterIndex],panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
			drawButtons(1,0);
			repaint();
		}else if(keyMatches(keyCode,10000)){
			if(worker==null||!worker.isAlive()){
				worker=new Thread(new Thread(this));
				worker.start();
			}
		}
	}
	/**
	 * Resource layout: a count byte, then per entry a length byte, that many bytes and two
	 * unsigned shorts. Counts and lengths are signed bytes, so each must be 0 to 127. Any
	 * exception ends reading and keeps whatever was filled.
	 */
	private void loadMenuData()
	{
		DataInputStream dis=null;
		for(int i=0;i<3;i++){
		try{
			dis=new DataInputStream(
				this.getClass().getResourceAsStream("/Data/Menu"));
			menuData=new byte[dis.readByte()][];
			for(int j=0;j<menuData.length;j++){
				menuData[j]=new byte[dis.readByte()];
				for(int k=0;k<menuData[j].length;k++){
					menuData[j][k]=dis.readByte();
				}
				// Menu entries carry the same two shorts as chapter entries; they are read only to
				// stay aligned with the next entry.
				dis.readUnsignedShort();
				dis.readUnsignedShort();
			}
			dis.close();
			
		}catch(Exception ex){
			try{dis.close();}catch(Exception noe){}
		}
		}
	}
	private void loadRecipeData(){
		DataInputStream dis=null;
		recipeData=new byte[3][][];
		recipeOffsets=new int[3][];
		recipeLengths=new int[3][];
		for(int i=0;i<3;i++){
			try{
				// Chapter `i` is read from resource number `i+1`; a failing chapter leaves its
				// slot null or partly filled.
				dis=new DataInputStream(this.getClass().getResourceAsStream("/Data/"+(i+1)));
				recipeData[i]=new byte[dis.readByte()][];
				recipeOffsets[i]=new int[recipeData[i].length];
				recipeLengths[i]=new int[recipeData[i].length];
				for(int j=0;j<recipeData[i].length;j++){
					recipeData[i][j]=new byte[dis.readByte()];
					for(int k=0;k<recipeData[i][j].length;k++){
						recipeData[i][j][k]=dis.readByte();
					}
					// The offset and length locate this recipe's text inside the matching `z_`
					// resource.
					recipeOffsets[i][j]=dis.readUnsignedShort();
					recipeLengths[i][j]=dis.readUnsignedShort();
				}
				dis.close();
			}catch(Exception ex){
				try{dis.close();}catch(Exception eoe){}
			}
		}
	}
	private void loadStepData(int chapter,int recipe){
		DataInputStream dis=null;
		try{
			dis=new DataInputStream(this.getClass().getResourceAsStream("/Data/z_"+chapter));
			// `chapter` is 1-based and `recipe` 0-based. For chapter 1, recipe 2, offset 500 and
			// length 120, this reads bytes 500 to 619 of `z_1`.
			stepData=new byte[recipeLengths[chapter-1][recipe]];
			dis.skipBytes(recipeOffsets[chapter-1][recipe]);
			for(int i=0;i<recipeLengths[chapter-1][recipe];i++){
				stepData[i]=dis.readByte();
			}
			dis.close();
		}catch(Exception ex){
			try{dis.close();}catch(Exception doe){}
		}
	}
	public final void drawScrollBar(){
		// `scrollThumb` is used when the content area ends above `totalHeight`.
		if(viewHeight<totalHeight){
			thumbLength=scrollThumb;
		}else{
			thumbLength=trackHeight;
		}
		// A negative offset is clamped to 0 so the column never draws above `topBarHeight`.
		if(scrollOffset<0)scrollOffset=0;
		int d=topBarHeight-1;
		// The track tiles, part 4, are laid downward from one pixel above the content.
		for(int i=0;i<trackTileCount;i++){
			partsStrip.drawImage(graphics,
						   4,
						   trackX,
						   d);
			d+=trackTileHeight;
		}
		
		
		// An extra copy is bottom-aligned so the column always ends exactly at
		// `topBarHeight+trackHeight+1`.
		partsStrip.drawImage(graphics,4,trackX,topBarHeight+trackHeight+1-trackTileHeight);
		d=topBarHeight;
		
		// Whole part-7 rows only; with `thumbLength` 60 and row height 10 there are 6 rows.
		for(int k=0;k<thumbLength/thumbTileHeight;k++){
			partsStrip.drawImage(graphics,7,thumbX,d+scrollOffset);
			d+=thumbTileHeight;
		}
		partsStrip.drawImage(graphics,5,thumbX,topBarHeight+scrollOffset);
		
		// keep the last part inside the content area
		if(d+scrollOffset+partsStrip.getHeight(6)>topBarHeight+trackHeight){
			// Example: top 35, content 180, `d` 95, offset 130, part-6 height 8 gives 233, over
			// 215 by 18, so `d` becomes 77 and the part ends at 215.
			d-=(d+scrollOffset+partsStrip.getHeight(6)-(topBarHeight+trackHeight));
		}
		partsStrip.drawImage(graphics,6,thumbX,d+scrollOffset);
	}
	private void layoutScrollBar(){
			partsStrip.drawImage(graphics,
						   3,
						   rightX+(rightPanelWidth-partsStrip.getWidth(3))/2,
						   topBarHeight-partsStrip.getHeight(3)-2);
			// Centred using part 3's width, so parts 2 and 3 share a left edge.
			partsStrip.drawImage(graphics,
						   2,
						   rightX+(rightPanelWidth-partsStrip.getWidth(3))/2,
						   topBarHeight+trackHeight+2);
			
			// Centres the track, part 4, in the right panel and the thumb, part 7, inside the track.
			trackX=(rightPanelWidth-partsStrip.getWidth(4))/
					2;
			thumbX=rightX+trackX+
					(partsStrip.getWidth(4)-partsStrip.getWidth(7))
					/2;
			trackX+=rightX;
			thumbTileHeight=partsStrip.getHeight(7);
			trackTileHeight=partsStrip.getHeight(4);
			
			// Example: a track of 180 with tiles 20 high gives 182/20 = 9 tiles.
			trackTileCount=(trackHeight+2)/trackTileHeight;
	}
	
	private void showSplashScreen(){
		try{
			tempImage=Image.createImage("/splashpage.png");
			graphics.drawImage(tempImage,0,0,0);
		}catch(IOException ex){
		}
	}
	
	private void loadMenuScreen(){
		try{
			selectedIndex=0;
			tempImage = Image.createImage("/menus_top.png");
			graphics.drawImage(tempImage,0,0,0);
			// Each panel's position comes from the previous image's size, so the draw order
			// matters.
			topBarHeight=tempImage.getHeight();
			
			
			tempImage = Image.createImage("/menus_left.png");
			graphics.drawImage(tempImage,0,topBarHeight,0);
			panelLeft=tempImage.getWidth();
			
			
			tempImage = Image.createImage("/menus_right2.png");
			graphics.drawImage(tempImage,
							   screenWidth-tempImage.getWidth(),
							   topBarHeight,
							   0);
			// `rightX` first marks the left edge of the outer right image, then moves left by the
			// inner panel's width.
			rightX=screenWidth-tempImage.getWidth();
			
			tempImage = Image.createImage("/menus_right1.png");
			
			rightPanelWidth=tempImage.getWidth();
			rightX-=rightPanelWidth;
			graphics.drawImage(tempImage, rightX, topBarHeight, 0);
			
			// `viewHeight` is the inner panel's height; `trackHeight` leaves room for part 2 below
			// it.
			viewHeight=tempImage.getHeight();
			trackHeight=viewHeight-partsStrip.getHeight(2);
			graphics.fillRect(panelLeft,topBarHeight,rightX-panelLeft,viewHeight);
			
			tempImage = Image.createImage("/menus_bottom.png");
			graphics.drawImage(tempImage,0,screenHeight-tempImage.getHeight(),0);
			layoutScrollBar();
			
		}catch(IOException ex){
		}
		
	}
	private void drawButtons(int left,int right){
		// The gap under the content is rounded down to a multiple of 4. Screen 320, top 35,
		// `viewHeight` 220, button 20 gives gap 45 to 44, so y = 256.
		int buttonY=screenHeight-
		(screenHeight-topBarHeight-viewHeight-
		buttonStrip.getHeight(0))/4*4-buttonStrip.getHeight(0)
		;
		buttonStrip.drawImage(graphics,
					  left,
					  (screenWidth-buttonStrip.getWidth(0)*2)/
					  2-1,buttonY);
		// Width 240 and button 60 give x 59 for the left button and 121 for the right one, leaving
		// 2 pixels between them.
		buttonStrip.drawImage(graphics,
					  right,
					  screenWidth-
					  (screenWidth-buttonStrip.getWidth(0)*2)/
					  2+1-buttonStrip.getWidth(0)
					  ,buttonY);
		 
	}
	private void loadRecipeScreen(){
			try{
				selectedIndex=0;
			tempImage = Image.createImage("/recept_top.png");
			graphics.drawImage(tempImage,0,0,0);
			topBarHeight=tempImage.getHeight();
			
			tempImage = Image.createImage("/recept_left.png");
			graphics.drawImage(tempImage,0,topBarHeight,0);
			panelLeft=tempImage.getWidth();
			
			
			tempImage = Image.createImage("/recept_right2.png");
			graphics.drawImage(tempImage,
							   screenWidth-
							   tempImage.getWidth(),
							   topBarHeight,
							   0);
			rightX=screenWidth-
							   tempImage.getWidth();
			
			tempImage = Image.createImage("/recept_right1.png");
			// `rightPanelWidth` is not updated here, so `layoutScrollBar` uses the value from the last
			// menu screen.
			rightX-=tempImage.getWidth();
			graphics.drawImage(tempImage,rightX,
							   topBarHeight,
							   0);
			viewHeight=tempImage.getHeight();
			trackHeight=viewHeight-partsStrip.getHeight(2);
			graphics.fillRect(panelLeft,topBarHeight,rightX-panelLeft,viewHeight);
			
			
			tempImage = Image.createImage("/recept_bottom.png");
			graphics.drawImage(tempImage,0,screenHeight-tempImage.getHeight(),0);
			layoutScrollBar();
		}catch(IOException ex){
		}
	}
	
	private void resetScreen(){
			loadMenuScreen();
	}
	
	
	public final void run(){
		String number=midlet.getAppProperty("SMS-Number");
		String param=midlet.getAppProperty("SMS-Code");
		// The SMS number and code come from app properties; `errorCode` 3 is the only value that
		// gives the success text.
		errorCode=mySMS.sendSMS(number,param);
		System.gc();
		try{
			Thread.sleep(10L);
		}catch(InterruptedException ex){}
		System.out.println("Error id: "+String.valueOf(errorCode));
		if(errorCode==3){
			// Both outcomes enter state 3, so the next keys go to `navigateRecipe`: code 2000 to
			// the menu, 1000 or 10000 to the recipe list.
			state=3;
			selectedIndex=0;
			resetScreen();
			drawButtons(1,4);
			messageScreen=new MessageScreen("Регистрация проведена успешно.",this,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
		}else{
			state=3;
			selectedIndex=0;
			resetScreen();
			drawButtons(1,4);
			messageScreen=new MessageScreen("Для заказа полной версии игры отправьте смс с кодом ''"+
											midlet.getAppProperty("SMS-Code")+
											"'' на номер "+
											midlet.getAppProperty("SMS-Number")+".",this,panelLeft,rowSpacing,topBarHeight,viewHeight,trackHeight,rightX);
		}
		repaint();
	}
}
