/*
 * Stand-in for the phone's SMS service: the emulator opens "sms://..." through a class of exactly
 * this name. A plain device: a sent message is printed (address and text) to standard output.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    private static final String PREFIX = "sms://";

    private String address;

    /**
     * Throws IllegalArgumentException, as a real connection does, when the name is not "sms://"
     * followed by a phone number: digits with an optional leading '+'.
     */
    public javax.microedition.io.Connection open(String name) {
        int start = PREFIX.length();
        if (name.startsWith(PREFIX + "+")) {
            start++;
        }
        if (!name.startsWith(PREFIX) || start == name.length()) {
            throw new IllegalArgumentException("not a phone number: " + name);
        }
        for (int i = start; i < name.length(); i++) {
            if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                throw new IllegalArgumentException("not a phone number: " + name);
            }
        }
        this.address = name;
        return this;
    }

    /**
     * Every message is a text message, addressed to this connection's number.
     */
    public Message newMessage(String type) {
        Message message = new Text();
        message.setAddress(address);
        return message;
    }

    public void send(Message message) {
        System.out.println("SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText());
    }

    public void close() {
    }

    private static final class Text implements TextMessage {

        private String address;
        private String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
