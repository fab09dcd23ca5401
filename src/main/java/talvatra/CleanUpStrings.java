/*
 * Fixed English texts for the working-copy clean-up command: its name, a menu label formed by
 * adding an ellipsis to the name, a description, a confirmation question with a note, and the
 * button text.
 */
package talvatra;

public final class CleanUpStrings {
    public static String getCleanUpLabel() {
        return Messages.withEllipsis(getCleanUpName());
    }

    public static String getCleanUpDescription() {
        return "Clean up working copy, performing open logs, etc.";
    }

    public static String getCleanUpQuestion() {
        return "Do you want to clean up your working copy now?";
    }

    public static String getCleanUpNote() {
        return "Note: This has only effects if your working copy is locked. In this case it will try to complete previously failed local operations.";
    }

    public static String getCleanUpName() {
        return "Clean Up";
    }

    public static String getCleanUpButtonText() {
        return "Clean Up";
    }
}
