package talvatra;

/**
 * The kind of a per-entry report to a {@link ChangeObserver}: a fixed set of instances compared by
 * identity. The label is the display text.
 */
public final class EntryEvent {
    public static final EntryEvent UPDATE = new EntryEvent("Update");
    public static final EntryEvent ERROR = new EntryEvent("Error");
    private final String label;

    private EntryEvent(String label) {
        this.label = label;
    }

    public String toString() {
        return this.label;
    }
}
