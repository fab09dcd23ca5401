/*
 * Holds the fixed English labels and help texts of the log dialog, each returned by a static
 * method that keeps no state. Most are plain literals; the title is derived from the log label,
 * and the previous-range label passes through FormLabel.withColon.
 */
package talvatra;

/**
 * Texts used in the Log dialogs.
 */
public final class LogOptionTexts {
    public static String getTitle() {
        // Derived from getLogLabel, so renaming that label also renames the dialog title.
        return Messages.withEllipsis(getLogLabel());
    }

    public static String getLogLabel() {
        return "Log";
    }

    public static String getLogTooltip() {
        return "Show the log for the selected file or directory.";
    }

    public static String getDaysLabel() {
        return "Days";
    }

    public static String getWeeksLabel() {
        return "Weeks";
    }

    public static String getMonthsLabel() {
        return "Months";
    }

    public static String getUnitLabel() {
        return "Unit";
    }

    public static String getTheLastLabel() {
        return "The Last";
    }

    public static String getToDateLabel() {
        return "To Date";
    }

    public static String getToRevisionLabel() {
        return "To Revision";
    }

    public static String getCreationOptionLabel() {
        return "To repository creation (all revisions)";
    }

    public static String getStopOnCopyLabel() {
        return "Stop logging on copied locations";
    }

    public static String getLogCacheLabel() {
        return "Log Cache";
    }

    public static String getConfigurationLabel() {
        return "Configuration";
    }

    public static String getAdvancedLabel() {
        return "Advanced";
    }

    public static String getHeadLogLabel() {
        return "Log HEAD instead of working revision";
    }

    public static String getMergedLabel() {
        return "Include merged revisions";
    }

    public static String getPreviousLabel() {
        // The only label here that goes through FormLabel.withColon; the others are returned
        // without it.
        return FormLabel.withColon("The Previous");
    }

    public static String getRevisionsLabel() {
        // Same text as LogCacheTexts.getRevisionsLabel, but a separate literal.
        return "Revisions";
    }

    public static String getRangeHelp() {
        return "How far back in the past shall the log reach?";
    }
}
