/*
 * Draws single frames cut from one sprite sheet. The sheet is loaded from /<name>.png or supplied
 * as an Image, and the frame table always comes from /<name>.img: one unsigned count byte, then
 * four unsigned bytes per frame. drawImage clips the Graphics to where the frame should land,
 * draws the whole sheet shifted so the frame fills that clip, then restores the caller's clip. The
 * ready flag gates drawing and lets a repeat load of the same resources be skipped.
 */
package ru.zennovia.magic;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Matrix {

				//alignment for Matrix.drawImage
				private final int gLT = 20;
				private final int gVH = 3;
				private final int gTH = 17;
				private final int gBR = 40;
				private final int gBH = 33;
				private final int gLV = 6;

    /**
     * Shared by every frame; drawImage always draws it whole and relies on the clip to show one
     * frame.
     */
    private Image imBack      = null ;
    private byte[][] arbMatrix= null ;		// Matrix: X, Y, Width, Height
    /**
     * True only when a sheet and a non-empty frame table are both present.
     */
    public  boolean ready     = false;			// false -> error
				/**
				 * Set by LoadMatrix even when loading fails, so a later request with the same name
				 * is skipped only while ready is also true.
				 */
				private String sName;

				/* Resources:
				/<name>.png	- image with all frames
				/<name>.img	- frame table
    */
 				public Matrix(char sFileName0){
				
					createMatrix(String.valueOf(sFileName0));
				
				}
				
 				public Matrix(String sFileName0){
				
					createMatrix(sFileName0);
				
				}
				
 				public Matrix(Image iFileName0, String sFileName1){
				
					createMatrix(iFileName0, sFileName1);
				
				}
				
 				public Matrix(Image iFileName0, char sFileName0){
				
					createMatrix(iFileName0, String.valueOf(sFileName0));
				
				}

				/*
				** Image
				*/
    public int getWidth(int iMatrixIndex1){

							// Returns -1 for an index at or past the end of the table; stored
							// bytes read as 0 to 255.
							return iMatrixIndex1<arbMatrix.length ?  byteToInt(arbMatrix[iMatrixIndex1][2]): -1;

  }
    public int getHeight(int iMatrixIndex1){

							return iMatrixIndex1<arbMatrix.length ?  byteToInt(arbMatrix[iMatrixIndex1][3]): -1;

  }
				public void drawImage(Graphics g, int iFileIndex0, int X0, int Y0) {

					drawImage(g, iFileIndex0, X0, Y0, gLT, -1, -1);

  } 
				public void drawImage(Graphics g, int iFileIndex0, int X0, int Y0, int iAnchor) {

					drawImage(g, iFileIndex0, X0, Y0, iAnchor, -1, -1);

  } 
    /*
    **  Draws a frame at (X0, Y0) with the given anchor, limited by nMaxWidth/nMaxHeight (-1 = no limit)
    */
    public void drawImage(Graphics g, int iFileIndex0, int X0, int Y0, int iAnchor, int nMaxWidth, int nMaxHeight) {
					
					int ClipX;
					int ClipY;
					int ClipW;
					int ClipH;

							if (!ready) 
									return ;
							if (iFileIndex0 >= arbMatrix.length)
									return ;

							// The caller's clip is saved here and put back after the switch,
							// because each case replaces it with the frame rectangle.
							ClipX = g.getClipX();
							ClipY = g.getClipY();
							ClipW = g.getClipWidth();
							ClipH = g.getClipHeight();
							
							switch (iAnchor) {
								// gTH centres the frame on X0 with its top at Y0: for X0 50 and
								// width 20 the left edge is (100-20)>>1 = 40, and the sheet is
								// drawn at 40 minus the frame's X. The clip narrows only once X0
								// itself passes nMaxWidth.
								case gTH: g.setClip( (2*X0 - getWidth(iFileIndex0)) >> 1, Y0, nMaxWidth == -1 ? getWidth(iFileIndex0) : (X0 > nMaxWidth ? nMaxWidth - ((2*X0 - getWidth(iFileIndex0)) >> 1) : getWidth(iFileIndex0)), nMaxHeight == -1 ? getHeight(iFileIndex0) : (Y0 + getHeight(iFileIndex0) > nMaxHeight ? nMaxHeight - Y0 : getHeight(iFileIndex0)) );
										g.drawImage(imBack, ((2*X0 - getWidth(iFileIndex0)) >> 1) - byteToInt(arbMatrix[iFileIndex0][0]), Y0 - byteToInt(arbMatrix[iFileIndex0][1]), gLT);
										break;
								
								// gLT puts the frame's top-left at (X0, Y0) and treats the limits
								// as absolute edges: X0 10, width 20, nMaxWidth 25 gives 10+20 >
								// 25, so the clip is 25-10 = 15 wide.
								case gLT: g.setClip(X0, Y0, nMaxWidth == -1 ? getWidth(iFileIndex0) : (X0 + getWidth(iFileIndex0) > nMaxWidth ? nMaxWidth - X0 : getWidth(iFileIndex0)), nMaxHeight == -1 ? getHeight(iFileIndex0) : (Y0 + getHeight(iFileIndex0) > nMaxHeight ? nMaxHeight - Y0 : getHeight(iFileIndex0)));
										g.drawImage(imBack, X0 - byteToInt(arbMatrix[iFileIndex0][0]), Y0 - byteToInt(arbMatrix[iFileIndex0][1]), gLT);
										break;
  								
								// gVH centres both ways; the shift floors odd sizes, so width 21
								// at X0 50 starts at (100-21)>>1 = 39.
								case gVH: g.setClip( (2*X0 - getWidth(iFileIndex0)) >> 1, (2*Y0 - getHeight(iFileIndex0)) >> 1, nMaxWidth == -1 ? getWidth(iFileIndex0) : (X0 > nMaxWidth ? nMaxWidth - ((2*X0 - getWidth(iFileIndex0)) >> 1) : getWidth(iFileIndex0)), nMaxHeight == -1 ? getHeight(iFileIndex0) : (Y0 > nMaxHeight ? nMaxHeight - ((2*Y0 - getHeight(iFileIndex0)) >> 1) : getHeight(iFileIndex0)) );
										g.drawImage(imBack, ((2*X0 - getWidth(iFileIndex0)) >> 1) - byteToInt(arbMatrix[iFileIndex0][0]), ((2*Y0 - getHeight(iFileIndex0)) >> 1) - byteToInt(arbMatrix[iFileIndex0][1]), gLT);
										break;

								// gLV keeps the left edge at X0 and centres vertically, the top
								// being Y0 minus half the height.
								case gLV: g.setClip(X0, Y0 - (getHeight(iFileIndex0) >> 1), nMaxWidth == -1 ? getWidth(iFileIndex0) : (X0 + getWidth(iFileIndex0) > nMaxWidth ? nMaxWidth - X0 : getWidth(iFileIndex0)), nMaxHeight == -1 ? getHeight(iFileIndex0) : (Y0 > nMaxHeight ? nMaxHeight - (Y0 - (getHeight(iFileIndex0) >> 1)) : getHeight(iFileIndex0)));
										g.drawImage(imBack, X0 - byteToInt(arbMatrix[iFileIndex0][0]), Y0 - (getHeight(iFileIndex0) >> 1) - byteToInt(arbMatrix[iFileIndex0][1]), gLT);
										break;
								
								// gBH centres horizontally with the frame's bottom on Y0, so both
								// the clip and the sheet move up by the frame height.
								case gBH: g.setClip( (2*X0 - getWidth(iFileIndex0)) >> 1, Y0 - getHeight(iFileIndex0), nMaxWidth == -1 ? getWidth(iFileIndex0) : (X0 > nMaxWidth ? nMaxWidth - ((2*X0 - getWidth(iFileIndex0)) >> 1) : getWidth(iFileIndex0)), nMaxHeight == -1 ? getHeight(iFileIndex0) : (Y0 > nMaxHeight ? nMaxHeight - (Y0 - getHeight(iFileIndex0)) : getHeight(iFileIndex0)) );
										g.drawImage(imBack, ((2*X0 - getWidth(iFileIndex0)) >> 1) - byteToInt(arbMatrix[iFileIndex0][0]), Y0 - byteToInt(arbMatrix[iFileIndex0][1]) - getHeight(iFileIndex0), gLT);
										break;

								// Any other anchor, gBR included, draws nothing.
								default:
										break;
											}
										g.setClip(ClipX, ClipY, ClipW, ClipH);
								
		}

    public int size() { return arbMatrix == null ? 0 : arbMatrix.length; }

    /**
     * Afterwards size() is 0 and drawImage returns at once until an update loads resources again.
     */
    public void free() {

						arbMatrix = null;
						imBack = null;

						ready = false;

						System.gc();

 			}

				public void updateMatrix(char sFileName0) {
					updateMatrix(String.valueOf(sFileName0));
				}

				public void updateMatrix(String sFileName0) {
					createMatrix(sFileName0);
				}

				public void updateMatrix(Image iFileName0, char sFileName0) {
					updateMatrix(iFileName0, String.valueOf(sFileName0));
				}

 			public void updateMatrix(Image iFileName0, String sFileName1) {
					createMatrix(iFileName0, sFileName1);
				}

    private void createMatrix(String sFileName0) {

 					// A repeat request for the same name is skipped only while the previous load
 					// succeeded; after a failure it retries.
 					if (ready && sFileName0.equals(sName)) 
						return;

						// The old sheet is dropped first, so a missing PNG leaves imBack null and
						// ready false.
						imBack = null;

						try {
								imBack = Image.createImage("/"+sFileName0+".png");
							} 
							catch (IOException i) {
								imBack = null;
							}

							LoadMatrix(sFileName0);

							ready = !(imBack == null || size() <= 0);
	
  }

    private void createMatrix(Image iFileName0, String sFileName0) {

 					// The supplied Image must also be the same object for the reload to be
 					// skipped.
 					if (ready && sFileName0.equals(sName) && iFileName0 == imBack) 
						return;

						imBack = iFileName0;
	
						LoadMatrix(sFileName0);

						ready = !(imBack == null || size() <= 0);
	
  }


    /**
     * A missing resource leaves arbMatrix null, so size() is 0 and the caller sets ready false.
     */
    private void LoadMatrix(String sFileName0){

							sName = sFileName0; 
							InputStream inputstream;
							DataInputStream di;
							byte b;
							arbMatrix = null;

							try {
									inputstream = getClass().getResourceAsStream("/"+sFileName0+".img");
								}
							catch (NullPointerException e) {
									return;
								}

							if (inputstream == null)
									return;

							di = new DataInputStream(inputstream);		

							try {

									// The count byte is unsigned, so a table holds at most 255
									// frames; a count of 0 gives an empty table and ready false.
									b = di.readByte();
									int len = byteToInt(b);
									arbMatrix = new byte[len][4];

									for (int i = 0; i < len; i++)

											for (int j = 0; j < 4; j++){

													b = di.readByte();

													arbMatrix[i][j]=b;

												}
								} 

							catch (IOException i) {
									i.printStackTrace();

                return;
							} 

							finally {

									// Runs on every path past the null check, including the early
									// return on a read error, so the stream is always closed.
									try{
										di.close();
									}

									catch (IOException i) {
										i.printStackTrace();
									}

									di =null;
			 					}


			}
				/**
				 * Keeps the low eight bits as an unsigned value: byte -56 (0xC8) becomes 200.
				 */
				private int byteToInt(byte bt){
						return (bt & 0xF0) | (bt & 0x0F);
			}
			
}
