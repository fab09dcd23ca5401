package talvatra;

/**
 * Pending change of one property: a new value, or a removal that keeps the value it had.
 */
final class Setting extends SvnProperty {
    private boolean removed;
    private byte[] sharedValue;

    public void markRemoved(byte[] value) {
        this.removed = true;
        this.sharedValue = value;
    }

    public boolean isDefault() {
        return removed;
    }

    public byte[] getSharedValue() {
        return sharedValue;
    }

    /**
     * The value a removal keeps; null for a setting that nothing held before.
     */
    public Object getOwner() {
        return sharedValue;
    }

    public void setValue(byte[] value) {
        setValue(value, isBinary());
    }

    /**
     * The text shown for the setting: the kept value of a removal, else the new value.
     */
    public String asString() {
        return SvnProperty.bytesToString(isDefault() ? getSharedValue() : getValue());
    }
}
