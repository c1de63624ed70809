/*
 * Stand-in for the phone's WMA API (JSR 120), which MicroEmulator lacks: only the members that
 * ru.zennovia.ss.mySMS calls. It lies on the emulator's classpath, never in the MIDlet jar.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
