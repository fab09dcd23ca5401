/*
 * English texts for configuring a project root's tag-branch layout. They cover titles, labels for
 * the root, trunk, branches and tags fields, help texts on relative paths and multiple wildcard
 * paths, and the dismiss-layout wording and confirmation. Only the confirmation takes an argument,
 * and two texts are built from other calls.
 */
package talvatra;

public final class TagBranchLayoutTexts
{
    public static String getConfigureTitle()
    {
        return "Configure Tag-Branch-Layout";
    }

    public static String getUseLayoutLabel()
    {
        return "Use following layout";
    }

    public static String getNoLayoutDescription()
    {
        return "Do not work with tags and branches for this project root";
    }

    public static String getProjectRootLabel()
    {
        return "Project Root";
    }

    public static String getTrunkLabel()
    {
        return "Trunk";
    }

    public static String getBranchesLabel()
    {
        return "Branches";
    }

    public static String getTagsLabel()
    {
        return "Tags";
    }

    public static String getRepositoryLayoutHelp()
    {
        return "Define where the trunk, branches and tags for the project are located in the repository.";
    }

    public static String getRelativePathHelp()
    {
        return "Trunk, branches and tags must be specified relative to the above Project Root.";
    }

    public static String getMultiplePathsHelp()
    {
        return "For 'Branches' and 'Tags' you can specify multiple paths, separated by comma. Wildcard symbols '*' and '?' are allowed. The paths are evaluated in the specified order.";
    }

    public static String getConfigureLayoutTitle()
    {
        // The title gets its trailing ellipsis from Messages.withEllipsis, not from the literal
        // text.
        return Messages.withEllipsis("Configure Layout");
    }

    public static String getConfigureLayoutDescription()
    {
        return "Configure the repository layout of the project tags and branches.";
    }

    public static String getDismissLayoutCaption()
    {
        // The caption delegates to the dismiss title, so both always return the same text.
        return getDismissLayoutTitle();
    }

    public static String getDismissLayoutDescription()
    {
        return "Dismiss the repository layout of the project tags and branches.";
    }

    public static String getDismissLayoutTitle()
    {
        return "Dismiss Layout";
    }

    public static String getDismissConfirmation(Handler3 rootUrl)
    {
        // The root URL is shown using the label from RevisionLabelFormatter.INSTANCE, not its raw
        // string form.
        return "Do you really want to dismiss the Tag-Branch-Layout for "
            + RevisionLabelFormatter.INSTANCE.labelOf(rootUrl) + "?";
    }

    public static String getDismissButtonLabel()
    {
        return "Dismiss";
    }

    public static String getDismissExplanation()
    {
        return "Dismissing a layout can be necessary to get rid of a \"deeper\" layout in favor of its parent layout.";
    }
}
