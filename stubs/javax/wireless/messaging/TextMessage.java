/*
 * Stand-in for the phone's WMA API (JSR 120), which MicroEmulator lacks: only the members that
 * ru.zennovia.ss.mySMS calls. It lies on the emulator's classpath, never in the MIDlet jar.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String data);
}
