/*
 * Supplies the fixed display name and description text for clearing the output pane.
 */
package talvatra;

public final class ClearOutputLabels {

    public static String getName() {
        return "Clear Output";
    }

    public static String getDescription() {
        return "Clear entire output pane.";
    }
}
