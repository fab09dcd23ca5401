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
}
