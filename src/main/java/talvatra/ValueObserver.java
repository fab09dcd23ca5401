/*
 * Receives a callback when a value is added or removed.
 */
package talvatra;

public interface ValueObserver {
    void onValueAdded(Handler3 value);

    void onValueRemoved(Handler3 value);
}
