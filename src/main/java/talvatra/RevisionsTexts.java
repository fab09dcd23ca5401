/*
 * User-facing texts for choosing revisions: a title built around a given name, two validation
 * prompts and the select button label.
 */
package talvatra;

final class RevisionsTexts
{
    public static String getRevisionsTitle(String title)
    {
        // Example: "trunk" gives "Revisions for trunk".
        return "Revisions for " + title;
    }

    public static String getSelectOneMessage()
    {
        return "Please select one revision.";
    }

    public static String getSelectAtLeastOneMessage()
    {
        return "Please select at least one revision.";
    }

    public static String getSelectButtonLabel()
    {
        return "Select";
    }
}
