/*
 * Single-method callback that receives each Event2 passed to handle.
 */
package talvatra;

public interface Listener {
	void handle(Event2 event);
}
