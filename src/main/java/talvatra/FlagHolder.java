/*
 * Pairs a fixed FilePath owner with a mutable enabled flag that starts as true.
 */
package talvatra;

final class FlagHolder {
    private final FilePath owner;
    private boolean enabled;

    public FlagHolder(FilePath owner) {
        this.owner = owner;
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FilePath getOwner() {
        return owner;
    }
}
