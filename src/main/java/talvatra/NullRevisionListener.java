/*
 * A ValueObserver whose callbacks for added and removed values do nothing.
 */
package talvatra;

public final class NullRevisionListener implements ValueObserver {
    public void onValueAdded(Handler3 value) {
    }

    public void onValueRemoved(Handler3 value) {
    }
}
