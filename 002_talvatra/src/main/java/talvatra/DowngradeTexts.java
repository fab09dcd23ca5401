package talvatra;

/**
 * Texts of the question before a working copy is downgraded to the older format.
 */
final class DowngradeTexts {
    private DowngradeTexts() {
    }

    public static String title() {
        return "Downgrade Working Copy";
    }

    public static String message() {
        return "Do you want to downgrade the working copy to the format older Subversion clients can read?";
    }

    public static String confirmText() {
        return "Downgrade";
    }

    public static String cancelText() {
        return "Cancel";
    }
}
