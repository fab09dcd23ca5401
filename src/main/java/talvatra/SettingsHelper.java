package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Stores named constants in settings under their names.
 */
final class SettingsHelper {
    private SettingsHelper() {
    }

    /**
     * A null value is written as null.
     */
    public static void writeValue(KeymapWriter writer, String key, NamedConstant value) {
        writer.setString(key, value != null ? value.getName() : null);
    }

    /**
     * Returns the constant of the given values whose name is stored under the key; a missing key
     * keeps the current value, and an unknown name gives null.
     */
    public static NamedConstant readValue(KeymapStore store, String key, NamedConstant current, List values) throws KeywordSubstitutionException {
        String name = store.getString(key, current != null ? current.getName() : null);
        if (name == null) {
            return null;
        }
        for (Iterator i = values.iterator(); i.hasNext();) {
            NamedConstant value = (NamedConstant) i.next();
            if (value.getName().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
