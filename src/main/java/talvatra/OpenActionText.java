/*
 * Holds the fixed title and description strings for the open-file action.
 */
package talvatra;

public final class OpenActionText
{

    public static String getTitle()
    {
        return "Open";
    }


    public static String getDescription()
    {
        return "Open the selected file in the viewer. You can configure external tools to view different files types in the preferences.";
    }
}
