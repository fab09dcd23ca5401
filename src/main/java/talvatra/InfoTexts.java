package talvatra;

/**
 * Texts of the checkout summary page.
 */
public final class InfoTexts {
    public static String getTitle() {
        return "Summary";
    }

    public static String getDescription() {
        return "The checkout will be performed with the following settings.";
    }

    public static String getRepositoryLabel() {
        return "Repository:";
    }

    public static String getRevisionLabel() {
        return "Revision:";
    }

    public static String getPathLabel() {
        return "Path:";
    }

    public static String getTypeLabel() {
        return "Depth:";
    }

    public static String getProjectLabel() {
        return "Project:";
    }

    private InfoTexts() {
    }
}
