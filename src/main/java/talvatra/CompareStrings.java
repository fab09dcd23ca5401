/*
 * Supplies the fixed English labels, descriptions and titles used by the compare commands as
 * static methods, so callers read all compare text from one place.
 */
package talvatra;

public final class CompareStrings {

    public static String getShowChangesLabel()                 { return "Show Changes"; }
    public static String getShowChangesDescription()           { return "Compare local working copy with its pristine copy."; }

    /**
     * Built from getCompareWithRevisionName and passed through Messages.withEllipsis, so the title
     * follows that name if it changes.
     */
    public static String getCompareWithRevisionTitle()         { return Messages.withEllipsis(getCompareWithRevisionName()); }
    public static String getCompareWithRevisionDescription()   { return "Compare the file with a revision from repository."; }

    public static String getCompareTwoFilesLabel()             { return "Compare 2 Files"; }
    public static String getCompareTwoFilesDescription()       { return "Compare 2 selected local files."; }

    public static String getRefreshLabel()                     { return "Refresh"; }
    public static String getRefreshDescription()               { return "Refresh content from file system and recompare."; }

    /**
     * Passes fileName to MessageFormatter together with a pattern that holds a {0} placeholder.
     */
    public static String getCompareTitle(String fileName)      { return MessageFormatter.format("[{0}] - File/Revision Compare", fileName); }
    public static String getCompareLabel()                     { return "Compare"; }
    public static String getCompareWithRevisionName()          { return "Compare with Revision"; }

    public static String getCompareQuestion()                  { return "Which local file shall be compared to which revision?"; }
    public static String getCompareActionName()                { return "Compare"; }

    public static String getWorkingCopyLabel()                 { return "Working copy"; }
    public static String getPristineCopyLabel()                { return "Pristine copy (from SVN admin area)"; }
    /**
     * Returns "At" when at is true and "With" otherwise; getWithLabel returns the second case on
     * its own.
     */
    public static String getAtOrWithLabel(boolean at)          { return at ? "At" : "With"; }
    public static String getWithLabel()                        { return "With"; }
    public static String getLocationLabel()                    { return "Location"; }
}
