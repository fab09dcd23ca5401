/*
 * Supplies fixed English texts for the ignore commands. These cover the menu label and the prompts
 * for directories or files without a versioned parent. They also cover the dialog for editing the
 * svn:ignore property.
 */
package talvatra;

public final class IgnoreStrings {
    /**
     * Built from getIgnoreLabel plus Messages.withEllipsis, so the menu entry follows the plain
     * label.
     */
    public static String getIgnoreMenuLabel()                 { return Messages.withEllipsis(getIgnoreLabel()); }
    public static String getIgnoreDescription()               { return "Mark unversioned working copy files/directories to be ignored."; }
    public static String getIgnoreLabel()                     { return "Ignore"; }
    public static String getIgnorePatternLabel()              { return "Ignore As Pattern (e.g. '*.obj')"; }
    public static String getIgnoreExplicitLabel()             { return "Ignore Explicitely (e.g. 'Makefile')"; }
    public static String getIgnoreDirectoryQuestion()         { return "Do you want to ignore the selected directory?"; }
    /**
     * This message is for a single selected directory; getNoVersionedParentFilesMessage covers the
     * case where any selected file lacks a versioned parent.
     */
    public static String getNoVersionedParentDirectoryMessage() { return "The selected directory has no versioned parent. Do you want to ignore the selected directory anyway and add all necessary parents?"; }
    public static String getNoVersionedParentFilesMessage()   { return "At least one of the selected files has no versioned parent. Do you want to ignore the selected files anyway and add all necessary parents?"; }
    public static String getIgnoreTitle()                     { return "Ignore"; }
    /**
     * Also goes through withEllipsis, unlike getIgnoreTitle.
     */
    public static String getIgnorePatternsTitle()             { return Messages.withEllipsis("Ignore Patterns"); }

    public static String getEditIgnorePropertyDescription()   { return "Edit svn:ignore property for the selected directory."; }
    public static String getEditIgnorePatternsTitle()         { return "Edit Ignore Patterns"; }
    public static String getPatternsLabel()                   { return "Patterns"; }
    public static String getEnterPatternsPrompt()             { return "Please enter the ignore patterns, each on a new line."; }
}
