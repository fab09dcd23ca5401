package talvatra;

/**
 * Texts of the repository manager action.
 */
public final class RepositoryManagerTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Manage Repositories");
    }

    public static String getDescription() {
        return "Create and manage local repositories.";
    }
}
