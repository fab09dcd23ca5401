/*
 * Immutable pair of a string value and a boolean flag.
 */
package talvatra;

public final class ValueFlag {
    private final String value;
    private final boolean flag;

    public ValueFlag(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public String getValue() {
        return value;
    }

    public boolean getFlag() {
        return flag;
    }
}
