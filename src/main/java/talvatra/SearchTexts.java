package talvatra;

/**
 * Texts of the search action.
 */
public final class SearchTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Search");
    }

    public static String getDescription() {
        return "Search for files.";
    }
}
