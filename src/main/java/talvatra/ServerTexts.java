package talvatra;

/**
 * Texts of the dialog that picks the repository profile to browse (OptionsPanel).
 */
final class ServerTexts {
    private ServerTexts() {
    }

    public static String getTitle() {
        return "Select the Repository Profile to browse.";
    }
}
