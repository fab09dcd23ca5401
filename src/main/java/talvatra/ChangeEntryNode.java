package talvatra;

/**
 * Tree node that wraps a ChangeEntry.
 */
public final class ChangeEntryNode extends TypedNode {
    private ChangeEntry value;

    public ChangeEntryNode(ChangeEntry value) {
        this.value = value;
    }

    public ChangeEntry getValue() {
        return value;
    }

    public void setValue(ChangeEntry value) {
        Guard.requireNonNull(value);
        this.value = value;
    }
}
