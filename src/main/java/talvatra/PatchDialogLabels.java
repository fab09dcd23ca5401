/*
 * Supplies the fixed English strings for the patch creation, patch application and patch settings
 * dialogs. The four entries that open a dialog go through Messages.withEllipsis, while field and
 * option labels are returned plain. The two create-patch labels are built from the text getters
 * further down, so each menu entry and its plain text share one string.
 */
package talvatra;

public final class PatchDialogLabels {
    public static String getCreatePatchLabel() {
        // Built from getCreatePatchText, so changing that text changes this label as well.
        return Messages.withEllipsis(getCreatePatchText());
    }

    public static String getCreatePatchDescription() {
        return "Creates a file containing the changes in the working copy.";
    }

    public static String getCreatePatchUrlsLabel() {
        // Built from getCreatePatchUrlsText in the same way.
        return Messages.withEllipsis(getCreatePatchUrlsText());
    }

    public static String getCreatePatchUrlsDescription() {
        return "Creates a file containing the changes between two repository locations.";
    }

    public static String getApplyPatchLabel() {
        return Messages.withEllipsis("Apply Patch");
    }

    public static String getApplyPatchDescription() {
        return "Applies a patch file to the working copy.";
    }

    public static String getPatchSettingsLabel() {
        return Messages.withEllipsis("Patch Settings");
    }

    public static String getPatchSettingsDescription() {
        return "Configures how patches are created.";
    }

    public static String getCreatePatchText() {
        return "Create Patch";
    }

    public static String getIgnoreAncestryLabel() {
        return "Ignore ancestry";
    }

    public static String getRepositoryLabel() {
        return "Repository";
    }

    public static String getPathLabel() {
        return "Path";
    }

    public static String getRevisionLabel() {
        return "Revision";
    }

    /**
     * Returns the same text as getPathLabel, but the two are separate strings, so changing one
     * leaves the other as it is; the same holds for the second revision label.
     */
    public static String getSecondPathLabel() {
        return "Path";
    }

    public static String getSecondRevisionLabel() {
        return "Revision";
    }

    public static String getOutputFileLabel() {
        return "Output File";
    }

    public static String getCreatePatchUrlsText() {
        return "Create Patch between URLs";
    }

    /**
     * The From and To labels name the two ends of the patch between URLs, each a path plus a
     * revision.
     */
    public static String getFromLabel() {
        return "From (Starting path and revision)";
    }

    public static String getToLabel() {
        return "To (Ending path and revision)";
    }

    /**
     * A heading for the whitespace choices. The three handling labels that follow and the
     * EOL-style label are plain strings with no ellipsis.
     */
    public static String getWhitespaceLabel() {
        return "For Whitespaces";
    }

    public static String getNoSpecialHandlingLabel() {
        return "No special handling";
    }

    public static String getIgnoreAmountLabel() {
        return "Ignore changes in the amount";
    }

    public static String getIgnoreCompletelyLabel() {
        return "Ignore them completely";
    }

    public static String getIgnoreEolLabel() {
        return "Ignore changes in EOL-Style";
    }
}
