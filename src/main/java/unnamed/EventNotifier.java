/*
 * Contract for objects that register GameEventListener instances and send typed events to them.
 */
package unnamed;

public interface EventNotifier {

	void addListener(GameEventListener listener);

	void fireEvent(Object triggerData, int type);
	
}
