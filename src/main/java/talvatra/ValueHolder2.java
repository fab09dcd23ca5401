package talvatra;

/**
 * Tree node that wraps a ChangeEntry.
 */
public final class ValueHolder2 extends TypedNode {
    private ChangeEntry value;

    public ValueHolder2(ChangeEntry value) {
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
