/*
 * Node holding a replaceable TargetDescriptor; the constructor accepts any value, while setValue
 * rejects null through Guard.
 */
package talvatra;

public final class ItemHolder extends TypedNode {

    private TargetDescriptor value;

    public ItemHolder(TargetDescriptor value) {
        this.value = value;
    }

    public TargetDescriptor getValue() {
        return value;
    }

    public void setValue(TargetDescriptor value) {
        Guard.requireNonNull(value);
        this.value = value;
    }
}
