/*
 * Three named target placements, each with a key stored in a keymap and a label for display;
 * getName returns the label.
 */
package talvatra;

public final class TargetLocation
    implements Named {
    private TargetLocation(String storedValue, String label) {
        this.storedValue = storedValue;
        this.label = label;
    }

    public static void store(KeymapWriter writer, String key, TargetLocation target) {
        // A null target is stored as a null string.
        writer.setString(key, target != null ? target.storedValue : null);
    }

    public static TargetLocation load(KeymapStore store, String key, TargetLocation last)
        throws KeywordSubstitutionException {
        // The previous choice's key serves as the default. A null value gives null, and the three
        // known keys map to their constants by exact, case-sensitive match. Anything else, such as
        // "Direct", throws KeywordSubstitutionException carrying that value.
        String value = store.getString(key, last != null ? last.storedValue : null);
        if (value == null) {
            return null;
        } else if (direct.storedValue.equals(value)) {
            return direct;
        } else if (subdirectory.storedValue.equals(value)) {
            return subdirectory;
        } else if (repositoryRelative.storedValue.equals(value)) {
            return repositoryRelative;
        } else {
            throw new KeywordSubstitutionException(value);
        }
    }

    public String getName() {
        return label;
    }

    /**
     * Only the subdirectory label is built through FormLabel.withColon; the other two are plain
     * literals.
     */
    public static final TargetLocation direct = new TargetLocation("direct", "Directly into the above directory");
    public static final TargetLocation subdirectory = new TargetLocation("subdirectory", FormLabel.withColon("Into subdirectory"));
    public static final TargetLocation repositoryRelative = new TargetLocation("repository-relative", "Relative to repository root");
    private final String storedValue;
    private final String label;

}
