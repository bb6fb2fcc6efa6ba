/*
 * Stand-in for javax.wireless.messaging.TextMessage of the phone's messaging API (no registry
 * serves it): only the members the project and the SMS stand-in call.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    String getPayloadText();

    void setPayloadText(String text);
}
