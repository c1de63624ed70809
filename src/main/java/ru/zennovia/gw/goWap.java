/*
 * Asks the platform to open URL through M.instance and returns 0 on success, 1 when no handler is
 * found, 2 on an I/O error and 3 when permission is refused.
 */
package ru.zennovia.gw;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;

import zenlevan.M;

public class goWap {
    static public int go(String URL) {
        int result = 0;
        try {
        M.instance.platformRequest (URL);
        } catch (ConnectionNotFoundException e) {
        result = 1;
        } catch (IOException e) {
        result = 2;
        } catch (SecurityException e){
          result = 3;
        }
    return result;
    }
}
