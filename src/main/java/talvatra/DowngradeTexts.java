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

    // The question's detail line and its confirming button, in the order MessageDialogs.confirm
    // takes them.
    public static String confirmText() {
        return "Its administrative files are rewritten in the format of Subversion 1.4.";
    }

    public static String cancelText() {
        return "Downgrade";
    }
}
