package talvatra;

/**
 * Texts of the upgrade action.
 */
public final class UpgradeTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Upgrade");
    }

    public static String getDescription() {
        return "Upgrade to a new version.";
    }
}
