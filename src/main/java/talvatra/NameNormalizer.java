/*
 * Compares and normalizes file names, treating case as insignificant when Platform reports Windows
 * or macOS.
 */
package talvatra;

public class NameNormalizer {
    /**
     * Fixed once, when the class loads.
     */
    public static final boolean caseInsensitive = Platform.isWindows() || Platform.isMacRuntime();

    public static int compare(String a, String b) {
        int result = a.compareToIgnoreCase(b);
        // Case-insensitive order first; elsewhere ties fall to compareTo, so "a" against "A" gives
        // 0 on Windows but a positive result on other systems.
        return !caseInsensitive && result == 0 ? a.compareTo(b) : result;
    }

    public static boolean areEqual(String a, String b) {
        return caseInsensitive ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static String normalizeCase(String a) {
        return caseInsensitive ? a.toLowerCase() : a;
    }

    public static String normalize(String s) {
        // NFC composes decomposed characters, so equal names compare equal.
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFC);
    }
}
