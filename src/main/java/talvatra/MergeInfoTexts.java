/*
 * Supplies the fixed English texts for the dialog that edits the svn:mergeinfo property: title,
 * description, action name, label, warning and advice.
 */
package talvatra;

public final class MergeInfoTexts {
    public static String getTitle() {
        // Only the title goes through Messages.withEllipsis; the other texts are returned as plain
        // literals.
        return Messages.withEllipsis("Merge Info");
    }

    public static String getDescription() {
        return "Edit the svn:mergeinfo property for the selected directory.";
    }

    public static String getEditActionName() {
        return "Edit Merge Info";
    }

    public static String getLabel() {
        return "Merge Info";
    }

    public static String getWarning() {
        return "Warning! Changing the svn:mergeinfo can seriously confuse the merge-tracking mechanisms.";
    }

    public static String getAdvice() {
        return "It's not recommended to change svn:mergeinfo manually but better use the Merge command with the 'Record only' option set instead.";
    }
}
