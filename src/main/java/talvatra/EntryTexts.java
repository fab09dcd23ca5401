package talvatra;

/**
 * Texts of the editor of a named repository entry.
 */
final class EntryTexts {
    private EntryTexts() {
    }

    public static String nameLabel() {
        return "Name";
    }

    public static String rootUrlLabel() {
        return "Root URL";
    }

    public static String nameRequiredMessage() {
        return "Please enter a name.";
    }
}
