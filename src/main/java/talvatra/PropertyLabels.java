/*
 * Fixed short labels for the svn property columns: EOL, keywords, type, needs-lock and executable.
 */
package talvatra;

public final class PropertyLabels {
    public static String getEolLabel() {
        return "EOL";
    }

    public static String getKeywordsLabel() {
        return "Keyw.";
    }

    public static String getTypeLabel() {
        return "Type";
    }

    public static String getNeedsLockLabel() {
        return "Needs Lock";
    }

    public static String getExecutableLabel() {
        return "Executable";
    }
}
