package talvatra;

/**
 * Container class for repository browser related message strings.
 */
public final class RepositoryBrowserStrings {

    /**
     * Without a name only the window name is given; e.g. "[trunk @ 12] - Repository Browser".
     */
    public static String getTitle(String name, Long revision) {
        if (name == null) {
            return "Repository Browser";
        }
        return "[" + name + (revision != null ? " @ " + revision : "") + "] - Repository Browser";
    }

    public static String newBrowserLabel() {
        return "New Repository Browser";
    }

    public static String browseDescription() {
        return "Open a new Repository Browser window.";
    }

    public static String openInBrowserLabel() {
        return "Open in Repository Browser";
    }

    public static String openInBrowserDescription() {
        return "Show the selected file or directory in the Repository Browser.";
    }

    public static String openLabel() {
        return Messages.withEllipsis("Open Repository");
    }

    public static String openDescription() {
        return "Open a repository from a profile or a URL.";
    }

    public static String repositoryName() {
        return "Repository";
    }

    public static String browseRepositoryLabel() {
        return "Browse Repository";
    }

    public static String browseLabel() {
        return "Browse";
    }

    public static String repositoryMenuTitle() {
        return "Repository";
    }

    public static String editMenuTitle() {
        return "Edit";
    }

    public static String viewMenuTitle() {
        return "View";
    }

    public static String modifyMenuTitle() {
        return "Modify";
    }

    public static String queryMenuTitle() {
        return "Query";
    }
}
