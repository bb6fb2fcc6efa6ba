/*
 * Stand-in for javax.wireless.messaging.Message of the phone's messaging API (no registry serves
 * it): only the members the project and the SMS stand-in call.
 */
package javax.wireless.messaging;

public interface Message {

    String getAddress();

    void setAddress(String address);
}
