/*
 * Supplies the fixed English texts for the switch command: its title, its description, its button
 * text and its field labels.
 */
package talvatra;

/**
 * Texts of the switch command.
 */
public final class SwitchStrings {
    /**
     * Only the title is built by Messages.withEllipsis, so its final text comes from that helper;
     * every other getter returns a literal.
     */
    public static String getTitle() {
        return Messages.withEllipsis("Switch");
    }

    public static String getDescription() {
        return "Switch local working copy to the trunk, a tag or a branch.";
    }

    public static String getButtonText() {
        return "Switch";
    }

    public static String getSwitchToLabel() {
        return "Switch To";
    }

    public static String getLocationLabel() {
        return "Location";
    }

    public static String getForceLabel() {
        return "Allow unversioned obstructions (\"Force\")";
    }

    public static String getAtLabel() {
        return "At";
    }
}
