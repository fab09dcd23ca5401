/*
 * Named value that can insert itself as text under its escaped name or write a value into a map
 * under its name.
 */
package talvatra;

import java.util.Map;

public final class SettingEntry {

    private final String name;
    private final String value;

    public SettingEntry(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getEscapedName() {
        return Variables.wrap(this.name);
    }

    public ConfirmableAction createConfigEntry() {
        return new InsertTextAction(this.value, getEscapedName());
    }

    // The form first-commit callers use.
    public ConfirmableAction createMenuItem() {
        return createConfigEntry();
    }

    /**
     * Stores the given current value under this entry's name; the entry's own value is not used,
     * and an existing key is overwritten.
     */
    public void putInto(final String currentValue, final Map map) {
        map.put(this.name, currentValue);
    }

    public String getValue() {
        return this.value;
    }

}
