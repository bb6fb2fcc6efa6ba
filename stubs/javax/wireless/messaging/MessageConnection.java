/*
 * Stand-in for javax.wireless.messaging.MessageConnection of the phone's messaging API (no registry
 * serves it): only the members the project and the SMS stand-in call.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
