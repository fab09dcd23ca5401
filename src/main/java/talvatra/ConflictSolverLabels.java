/*
 * Fixed English strings for the conflict-solver screen, each returned by its own static getter.
 * They cover the two solver choice names, the labels for the base, left, right and merged file
 * fields, an encoding label, a description line and the title.
 */
package talvatra;

/*
 * This class provides the labels for the conflict solver dialog.
 */
public final class ConflictSolverLabels {

    public static String getExternalSolverName() {
        return "External Conflict Solver";
    }

    public static String getBuiltInSolverName() {
        return "Built-in Conflict Solver";
    }

    public static String getMergedFileLabel() {
        return "Merged File";
    }

    public static String getRightFileLabel() {
        return "Right File";
    }

    public static String getLeftFileLabel() {
        return "Left File";
    }

    public static String getBaseFileLabel() {
        return "Base File";
    }

    public static String getEncodingLabel() {
        return "Encoding";
    }

    public static String getDescription() {
        return "Specify the path to and the necessary parameters for the external merge tool.";
    }

    public static String getTitle() {
        return "Conflict Solver";
    }
}
