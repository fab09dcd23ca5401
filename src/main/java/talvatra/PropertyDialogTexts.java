/*
 * Fixed English texts for the property editing dialog: its title, its description, a title for one
 * named item, and the table's column headers.
 */
package talvatra;

public final class PropertyDialogTexts {
    public static String getTitle() {
        return Messages.withEllipsis("Edit Properties");
    }

    public static String getDescription() {
        return "Edit user properties for the selected file or directory.";
    }

    /**
     * The name is quoted inside the title text.
     */
    public static String getTitleFor(String str) {
        // For example, "a.txt" gives "Edit Properties of 'a.txt'", and a null name appears as
        // "null".
        return "Edit Properties of '" + str + "'";
    }

    public static String getNameColumn() {
        return "Name";
    }

    public static String getCurrentValueColumn() {
        return "Current Value";
    }

    public static String getBaseValueColumn() {
        return "Base Value";
    }

    public static String getValueColumn() {
        return "Value";
    }
}
