/*
 * Filters a word group from m.wArray by the typed letters and shows the result. loadList picks the
 * group from m.ch and keeps words whose leading values equal the shifted bytes of m.strB. Matches
 * are copied into arr1 and their indices into narr, then shown by a new DrawList; with none it
 * clears the area, fills the track with the thumb and shows m.str3 or m.str4 through DrawRes.
 */
package zenlevan;

import java.util.Vector;

public class WordList {

    public Main m;
    public Vector vect;
    public byte[] r;
    public byte[][] arr1;
    public byte[][] wArray;
    public int[] nArr;
    public int[] narr;
    public byte[] str;

    public WordList(Main m) {
        this.m = m;
        // One-byte text passed to DrawList as its arr2.
        str = new byte[1];
        str[0] = 1;
    }

    public int convertChar(byte con) {
        // Subtracts 32 from the signed byte, so 35 gives 3.
        int aChar = con;
        aChar = aChar - 32;
        System.out.println("Sssss_" + aChar);
        return aChar;
    }

    public int convertChar1(byte con) {
        int aChar = con;
        aChar = aChar - 32;

        return aChar;
    }

    public void loadList(byte[] unibuf) {

        System.out.println("____");
        // Needs at least unibuf.length entries.
        r = new byte[m.k + 1];
        int lenA = unibuf.length;

        vect = new Vector();
        arr1 = new byte[0][];
      



        // m.ch 26 to 28 selects no group; 29 gives group 26 and 30 gives 27.
        if ((m.ch != 26) & (m.ch != 27) & (m.ch != 28)) {
            int v = m.ch;
            if (m.ch > 26) {
                v = m.ch - 2;
            }
            if (m.ch > 28) {
                v = m.ch - 3;
            }
            nArr = new int[m.wArray[v].length];
            int ins = 0;

            for (int i = 0; i < m.wArray[v].length; i++) {
                for (int j = 0; j < lenA; j++) {
                    int k = 0;
                    // Typed bytes drop by 65 and the first by 32 more, so 100 and 70 give 3 and 5.
                    r[j] = (byte) (m.strB[j] - 65);
                    if (j == 0) {
                        r[j] = (byte) convertChar1((byte) (m.strB[j] - 65));
                    }
                    // Words shorter than the typed text never match.
                    if (j == m.wArray[v][i].length) {

                        break;
                    }

                    if (r[j] == m.wArray[v][i][j]) {


                        if (j == lenA - 1) {
                            nArr[ins] = i;
                            ins++;
                            vect.addElement(m.wArray[v][i]);
                            System.out.println(vect.size()+"______");
                        }
                    } else {
                        break;
                    }


                }

            }
            // Matches fill nArr from the start, so the first zero after index 0 marks the count; a
            // match at index 0 only counts there, and with no match the count stays 0.
            for (int i = 0; i < nArr.length; i++) {
                if((i>0)&((nArr[i]==0))&(ins>0)){
                ins = i;
                break;
                }
            }    

            narr = new int[ins];         //массив с индексами найденных слов

            for (int i = 0; i < ins; i++) {
                narr[i] = nArr[i];
            }
            arr1 = new byte[vect.size()][];
            vect.copyInto(arr1);
            vect.removeAllElements();


        }



        if (arr1.length > 0) {
            
            m.dList = new DrawList(m, str, arr1, m.otst, m.otstp, m.h2, m.sh, m.sh1, m.wdth);
        } else {
           
            m.gr.fillRect(m.otst, m.h2, m.wdth - m.otst, m.sh);
            m.s2 = 0;
            m.s21 = m.sh;             //чтобы ползунок был во всю длину
            m.drawScrollBar();
            // r.length is m.k + 1, so m.str3 appears only when m.k is -1.
            if (r.length == 0) {
                m.dRes = new DrawRes(m.str3, m, m.otst, m.otstp, m.h2, m.sh, m.sh1, m.wdth);
            } else {

                m.dRes = new DrawRes(m.str4, m, m.otst, m.otstp, m.h2, m.sh, m.sh1, m.wdth);
            }

        }
    }
}
