package talvatra;

/**
 * Labels of a change set's two options: delete when empty (Filter2 dirty) and remove unchanged
 * entries (Filter2 locked), as PathListSettings stores them.
 */
public final class ChangeSetLabels {

    public static String firstLabel() {
        return "Delete when empty";
    }

    public static String secondLabel() {
        return "Remove unchanged entries";
    }

    public static String authorLabel() {
        return firstLabel();
    }

    public static String messageLabel() {
        return secondLabel();
    }
}
