package talvatra;

/**
 * Texts of the log cache location dialog (LogCacheLocationDialog): its labels, infos and title are the ones
 * LogCacheTexts holds.
 */
final class ChoiceTexts {
    public static String getTitle() {
        return LogCacheTexts.getCacheTitle();
    }

    public static String getFirstOption() {
        return LogCacheTexts.getWholeRepositoryLabel();
    }

    public static String getSecondOption() {
        return LogCacheTexts.getModuleOnlyLabel();
    }

    public static String getThirdOption() {
        return LogCacheTexts.getSkipCacheLabel();
    }

    public static String getCheckboxLabel() {
        return LogCacheTexts.getIncludeMergeInfoLabel();
    }

    public static String getHeader() {
        return LogCacheTexts.getRebuildLocationPrompt();
    }

    public static String getDescription(boolean hasServerAccess) {
        return LogCacheTexts.getCacheInitMessage(hasServerAccess);
    }

    public static String getFirstOptionInfo() {
        return LogCacheTexts.getLargeRepositoryWarning();
    }

    public static String getSecondOptionInfo() {
        return LogCacheTexts.getPartialCacheNote();
    }

    public static String getCheckboxInfo() {
        return LogCacheTexts.getIncludeMergeInfoHelp();
    }
}
