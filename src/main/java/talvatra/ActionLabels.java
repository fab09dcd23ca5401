/*
 * Supplies fixed English display labels for the revision, age, author, annotate, edit, go-to and
 * view actions through static methods that return constant strings.
 */
package talvatra;

public final class ActionLabels {
    public static String revisionLabel() {
        return "Revision";
    }

    public static String ageLabel() {
        return "Age";
    }

    public static String authorLabel() {
        return "Author";
    }

    public static String annotateLabel() {
        return "Annotate";
    }

    public static String editLabel() {
        return "Edit";
    }

    public static String goToLabel() {
        return "Go To";
    }

    public static String viewLabel() {
        return "View";
    }
}
