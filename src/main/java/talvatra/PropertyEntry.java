package talvatra;

/**
 * One key and value of a PropertyList; printed as key="value".
 */
final class PropertyEntry {
    private final String key;
    private final String value;

    PropertyEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return key + "=\"" + value + "\"";
    }
}
