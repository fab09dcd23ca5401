/*
 * Declares a query for whether any cancellation flag is active, plus a setter for that flag.
 */
package talvatra;

public interface CancelToken {
	boolean anyActive();

	void setActive(boolean active);
}
