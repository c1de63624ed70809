package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.io.ConnectionNotFoundException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Test double that MicroEmulator's Connector finds for sms:// URLs: it notes what the MIDlet opens
 * and sends, and refuses, as the emulator does, unless a test sets deliver; a test may hold each
 * open until it counts hold down.
 */
public class Connection implements ClosedConnection {
    public static volatile String opened, address, payload;
    public static volatile boolean deliver;
    public static final AtomicInteger opens = new AtomicInteger();
    public static volatile CountDownLatch hold = new CountDownLatch(0);

    public javax.microedition.io.Connection open(String name) throws IOException {
        opened = name;
        opens.incrementAndGet();
        try {
            hold.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (!deliver) {
            throw new ConnectionNotFoundException(name);
        }
        return new MessageConnection() {
            public Message newMessage(String type) {
                return new TextMessage() {
                    public void setAddress(String to) {
                        address = to;
                    }

                    public void setPayloadText(String text) {
                        payload = text;
                    }
                };
            }

            public void send(Message message) {
            }

            public void close() {
            }
        };
    }
}
