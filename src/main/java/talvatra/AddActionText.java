/*
 * Supplies the fixed title, description and short name for the add action, with Messages adding an
 * ellipsis to the title.
 */
package talvatra;

public final class AddActionText
{

    public static String getTitle()
    {
        return Messages.withEllipsis("Add");
    }


    public static String getDescription()
    {
        return "Add local files to version control.";
    }


    public static String getShortName()
    {
        return "Add";
    }
}
