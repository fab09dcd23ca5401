/*
 * Cancel token that starts inactive; only activate changes it, and nothing resets it afterwards.
 */
package talvatra;

final class ToggleFlag implements CancelToken {

    private boolean active;

    public ToggleFlag() {
        active = false;
    }

    public boolean anyActive() {
        return active;
    }

    public void setActive(final boolean audit) {}

    public void activate() {
        active = true;
    }
}
