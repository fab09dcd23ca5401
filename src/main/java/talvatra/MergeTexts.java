/*
 * Static getters return the fixed English labels, tooltips and one title used by the merge views;
 * only getMergePreviewTitle takes an argument and only getPerformMergeLabel calls another class,
 * so no state is shared and the calls may come in any order.
 */
package talvatra;

/**
 * User-visible strings for the merge views.
 */
final class MergeTexts {

    public static String getContentLabel() {
        return "Content";
    }

    public static String getPropertiesLabel() {
        return "Properties";
    }

    public static String getStateLabel() {
        return "State";
    }

    /**
     * This label and the tooltip below both describe showing a selected file's merge changes as a
     * 3-way merge.
     */
    public static String getThreeWayMergeLabel() {
        return "Show 3-Way-Merge Changes";
    }

    public static String getThreeWayMergeTooltip() {
        return "Show the merge changes for the selected file using a 3-Way-Merge.";
    }

    public static String getMergeLabel() {
        return "Merge";
    }

    public static String getShowChangesLabel() {
        return "Show Changes";
    }

    /**
     * Counterpart to the 3-way tooltip, for viewing the same merge changes in the file compare
     * instead.
     */
    public static String getFileCompareTooltip() {
        return "Show the merge changes for the selected file using the file compare.";
    }

    /**
     * Unlike the other labels, this one is passed through Messages.withEllipsis.
     */
    public static String getPerformMergeLabel() {
        return Messages.withEllipsis("Perform Merge");
    }

    public static String getPerformMergeTooltip() {
        return "Perform the merge actually.";
    }

    /**
     * baseTitle is appended as is; null becomes the text "null".
     */
    public static String getMergePreviewTitle(String baseTitle) {
        return "Merge Preview for " + baseTitle;
    }

    public static String getSubdirectoriesLabel() {
        return "Files From Subdirectories";
    }

    public static String getSubdirectoriesTooltip() {
        return "If selected, files from subdirectories are also shown.";
    }

}
