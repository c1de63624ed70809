/*
 * While m2.step is 2, polls every millisecond. More than a second after m2.time1, it resets m2.t,
 * sets m2.kp to m2.k + 1 and sets m2.t3 to 1, so this does not repeat while t3 stays 1.
 */
package zenlevan;

public class TextThread implements Runnable {

    public Main m2;
    public long time2;
    public int t1;

    public TextThread(Main m2) {
        this.m2 = m2;
    }

    public void run() {
         while (true) {
            try {
            Thread.sleep(1);
            } catch (InterruptedException e) {
             }
            if(m2.step!=2)
             return;
            if(m2.t3==0&((System.currentTimeMillis() - m2.time1)>1000)){
             m2.t = 0;
             m2.kp = m2.k+1;
             m2.t3 = 1;
            }
        }
    }
}
