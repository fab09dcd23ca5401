/*
 * Holds the fixed title and description strings for the conflict solver, plus a window title built
 * from a file name.
 */
package talvatra;

public final class ConflictSolverText
{

    public static String getTitle()
    {
        return "Conflict Solver";
    }


    public static String getDescription()
    {
        return "Allows to visually resolve conflicts in conflict files after an update or merge command.";
    }


    public static String getWindowTitle(String filename)
    {
        // The file name fills the {0} slot, so "a.txt" yields "[a.txt] - Conflict Solver".
        return MessageFormatter.format("[{0}] - Conflict Solver", filename);
    }
}
