package ru.zennovia.ss;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Отправка СМС
 */
public class mySMS {

    public static boolean fCanSend = true;

    /**
     * Отправка сообщения
     *
     * @param sSMSAddress адрес
     * @param sSMSMessage текст сообщения
     * @return 0=неизвестен, 1=Неудачная отправка, 2=Запрет отпраки, 3=Отправлено
     */
    public static byte sendSMS(String sSMSAddress, String sSMSMessage) {
        final int CLIENT_SMS_STATE_UNKNOWN = 0;
        final int CLIENT_SMS_STATE_ERROR = 1;
        final int CLIENT_SMS_STATE_PRIVILEGE = 2;
        final int CLIENT_SMS_STATE_SUCCESS = 3;
        byte sendStatus = CLIENT_SMS_STATE_UNKNOWN;
        // connection to send notification
        MessageConnection smsconn = null;
        boolean err = false;
        try {
            smsconn = (MessageConnection) Connector.open("sms://" + sSMSAddress);
            TextMessage binmess = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
            binmess.setAddress("sms://" + sSMSAddress);
            binmess.setPayloadText(sSMSMessage);
            smsconn.send(binmess);
        } catch (IOException e) {
            err = true;
            sendStatus = CLIENT_SMS_STATE_ERROR;
        } catch (SecurityException se) {
            err = true;
            sendStatus = CLIENT_SMS_STATE_PRIVILEGE;
        }
        // Reached after success and after either caught failure, so the connection is closed
        // whenever the method returns normally; a failure to close is ignored and leaves the
        // status unchanged.
        if (smsconn != null) {
            try {
                smsconn.close();
            } catch (IOException e) {
            }
        }
        // err stays false only when neither exception was caught, the one path to the success
        // status.
        if (!err) {
            sendStatus = CLIENT_SMS_STATE_SUCCESS;
        }
        smsconn = null;
        return sendStatus;
    }
}
