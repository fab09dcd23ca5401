/*
 * Static getters return fixed English strings, with no state and no required call order; the edit,
 * delete and move-to-change-set labels pass through Messages.withEllipsis, while the move up, move
 * down and message labels and every tooltip are returned as plain literals.
 */
package talvatra;

/**
 * User-visible labels and tooltips for Change Set actions.
 */
public final class ChangeSetStrings {

    /**
     * Labels built with the ellipsis helper belong to actions that open a further dialog.
     */
    public static String getEditPropertiesLabel() {
        return Messages.withEllipsis("Edit Properties");
    }

    public static String getEditChangeSetPropertiesLabel() {
        return Messages.withEllipsis("Edit Change Set Properties");
    }

    public static String getEditChangeSetTooltip() {
        return "Change the message or some options of the selected Change Set.";
    }

    public static String getDeleteLabel() {
        return Messages.withEllipsis("Delete");
    }

    public static String getDeleteTooltip() {
        // The two literals are joined with +, and the space at the end of the first one is the
        // only thing separating the two sentences in the result.
        return "Delete the selected Change Set. " +
            "The previously assigned files and directories then will not be assigned to a Change Set.";
    }

    public static String getMoveToChangeSetLabel() {
        return Messages.withEllipsis("Move to Change Set");
    }

    public static String getMoveToChangeSetTooltip() {
        return "Move the selected files to another existing or a new Change Set.";
    }

    public static String getMoveDownLabel() {
        return "Move Down";
    }

    public static String getMoveDownTooltip() {
        return "Move selected Change Set one position down.";
    }

    public static String getMoveUpLabel() {
        return "Move Up";
    }

    public static String getMoveUpTooltip() {
        return "Move selected Change Set one position up.";
    }

    public static String getMessageLabel() {
        return "Message";
    }
}
