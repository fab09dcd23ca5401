/*
 * Returns constant English strings: a label and description for opening an existing project, plus
 * labels for the current-window and new-window options.
 */
package talvatra;

final class OpenProjectLabels
{
    /**
     * Fixed texts for the open-project choice.
     */
    public static String openProjectLabel()
    {
        return "Open Project";
    }

    public static String openProjectDescription()
    {
        return "Open an existing project.";
    }

    public static String currentWindowLabel()
    {
        return "In current window";
    }

    public static String newWindowLabel()
    {
        return "In new window";
    }
}
