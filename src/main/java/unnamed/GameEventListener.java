/*
 * Callback that receives the firing notifier, its trigger data and the event type.
 */
package unnamed;

public interface GameEventListener {

	void onEvent(EventNotifier target, Object triggerData, int type);

}
