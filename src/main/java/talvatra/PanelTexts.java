package talvatra;

/**
 * Texts of the repository delete dialog (MessagePanel) and of the dialog that writes the diff of
 * two revisions to a file (RevisionPickerPanel).
 */
final class PanelTexts {
    private PanelTexts() {
    }

    public static String titleText() {
        return "Delete from Repository";
    }

    public static String closeText() {
        return "Delete";
    }

    public static String getTitle() {
        return "Create Patch";
    }
}
