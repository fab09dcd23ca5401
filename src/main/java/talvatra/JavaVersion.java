package talvatra;

/** Checks of the running Java version. */
public class JavaVersion {
    private static final boolean java14 = isAtLeast("1.4");
    
    /**
     * Whether we are running on Java 1.5 or later.
     */
    private static final boolean java15 = isAtLeast("1.5");
    private static final boolean java16 = isAtLeast("1.6");

    /**
     * Returns the Java version.
     */
    public static String getVersion() {
        return System.getProperty("java.version");
    }

    /**
     * Returns {@code true} if this is at least Java 1.5.
     */
    public static boolean isJava15() {
        return java15;
    }

    /**
     * Returns {@code true} if this is at least Java 1.6.
     */
    public static boolean isJava16() {
        return java16;
    }

    /**
     * Returns {@code true} if this is at least Java 1.4, which drag and drop needs.
     */
    public static boolean isDragAndDropSupported() {
        return java14;
    }

    /**
     * Returns {@code true} whether the Java version currently running is at least
     * the specified version.
     */
    public static boolean isAtLeast(String other) {
        // Suffixes after '-' and then '_' are cut off, e.g. "1.6.0_20-ea" becomes "1.6.0".
        final String currentVersion = getVersion();
        final String s1 = substringBefore(currentVersion, currentVersion.indexOf('-'));
        final String s2 = substringBefore(s1, s1.indexOf('_'));

        return compareVersions(s2, other) >= 0;
    }

    /**
     * Returns {@code true} if the "java.vm.vendor" system property is missing
     * or starts with "Free Software Foundation".
     */
    public static boolean isGnuJvm() {
        final String vendor = System.getProperty("java.vm.vendor");
        return vendor == null || vendor.startsWith("Free Software Foundation");
    }

    /**
     * Prevent instantiation.
     */
    private JavaVersion() {
    }

    // Private helpers

    private static String substringBefore(String s, int pos) {
        if (pos < 0) {
            return s;
        }

        return s.substring(0, pos);
    }

    /**
     * Compares dot-separated segments in order. A longer segment ranks higher, so "1.10" beats
     * "1.9"; segments of equal length compare character by character. A missing trailing segment
     * ranks lower, so "1.6" sorts below "1.6.0".
     */
    private static int compareVersions(String currentVersion, String other) {
        int startPos = 0;

        while (startPos < currentVersion.length() || startPos < other.length()) {
            final int endPos1 = indexOfSegmentEnd(currentVersion, startPos);
            final int endPos2 = indexOfSegmentEnd(other, startPos);

            if (endPos1 != endPos2) {
                // End positions are comparable because all earlier segments matched, so both
                // segments start at the same offset.
                return CompareUtils.compareLong(endPos1, endPos2);
            }

            for (int i = startPos; i < endPos1; ++i) {
                final int cmp = currentVersion.charAt(i) - other.charAt(i);
                if (cmp != 0) {
                    return cmp;
                }
            }

            startPos = endPos1 + 1;
        }

        return 0;
    }

    private static int indexOfSegmentEnd(String s, int startPos) {
        final int posPoint = s.indexOf('.', startPos);
        if (posPoint < 0) {
            return s.length();
        }

        return posPoint;
    }
}
