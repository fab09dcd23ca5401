package talvatra;

/**
 * User-visible strings for the merge preview window.
 */
final class CompareWindowTexts {

    public static String getLeftTitle() {
        return "Directories";
    }

    public static String getRightTitle() {
        return "Files";
    }
}
