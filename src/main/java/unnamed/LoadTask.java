package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * This sends one SMS on its own thread and reports success or final failure to the owner's
 * listener.
 */
final class LoadTask implements Runnable {

	/**
	 * Phone address
	 */
    private final String address;

    /**
     * Message payload
     */
    private final String payload;

    /**
     * Number of retries
     */
    private final int retries;

    /**
     * Parent
     */
    private final AsyncLoader owner;

    /**
     * Init constructor
     *
     * @param owner Parent
     * @param address String
     * @param payload Message payload
     * @param retries How many times to retry if failed
     */
    LoadTask(AsyncLoader owner, final String address, final String payload, final int retries) {
        this.owner = owner;
        this.address = address;
        this.payload = payload;
        this.retries = retries;
    }

    /**
     * Sends the text message, retrying on failure
     */
    public final void run() {

        final String destination = "sms://" + this.address;
        MessageConnection connection = null;

        try {
            // Any exception from opening, building or sending the message ends up in the retry
            // branch below, which first closes a connection that was opened.
            connection = (MessageConnection) Connector.open(destination);

            final TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setAddress(destination);
            message.setPayloadText(payload);
            
            connection.send(message);

            connection.close();
            
            // The listener callbacks run on this worker thread, not the UI thread.
            if (owner.listener != null) {
                owner.listener.onSent();
            } 
            
        } catch (Exception e) {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            // retries counts the remaining attempts, including this one, so failure is only
            // reported once it reaches 1.
            if (retries == 1) {   
            	
                if (owner.listener != null) {
                    owner.listener.onFailed();
                }  
                
            } else {
            	
                // A retry is a fresh request through the owner with one fewer attempt. The owner
                // takes the payload first and the address second.
                owner.loadInBackground(payload, address, retries - 1);
                                
            }
        }
    }
}
