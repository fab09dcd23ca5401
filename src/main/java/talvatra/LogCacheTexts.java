/*
 * Supplies the fixed English texts of the log cache dialogs: titles, labels, prompts and help.
 * Every method is static and keeps no state. The two location prompts insert a location's decoded
 * URL, two titles pass through Messages.withEllipsis, and the longer messages are assembled from
 * pieces with StringBuffer or string concatenation.
 */
package talvatra;

/**
 * Texts used in the Log Cache dialogs.
 */
public final class LogCacheTexts {
    public static String getCacheTitle() {
        return "Log Cache";
    }

    /**
     * True gives the message that the cache has to be initialized now; false gives the message
     * recommending a cache instead.
     */
    public static String getCacheInitMessage(final boolean hasServerAccess) {
        if (hasServerAccess) {
            return "No cached log information could be found. The log cache has to be initialized now.";
        } else {
            return "Could not find cached log information. Using a cache will speed up all log-based operations of TalvaTra.";
        }
    }

    public static String getLargeRepositoryWarning() {
        // Every piece appended after the first starts with a space, which is what separates the
        // sentences, so a new piece needs the same leading space.
        final StringBuffer message = new StringBuffer();
        message.append("Warning! This repository seems to be quite large.");
        message.append(" This can cause troubles with the initial creation (log) of the cache.");
        message.append(" If there will be no progress, restart TalvaTra and let TalvaTra clean up the cache.");
        message.append(" Then, for the next cache initialization choose to create the cache only");
        message.append(" for your current project's URL, but not the whole repository.");
        return message.toString();
    }

    public static String getPartialCacheNote() {
        final StringBuffer note = new StringBuffer();
        note.append("Note! Creating a cache only for a part instead of the whole repository is in general NOT RECOMMENDED.");
        note.append(" Choose this option only, if the repository is large.");
        return note.toString();
    }

    public static String getRemoveCachePrompt(final Handler3 url) {
        // Builds "Do you want to remove the cached information for <decoded URL>?"; url must be
        // non-null, since getDecodedUrl is called on it.
        return new StringBuffer().append("Do you want to remove the cached information for ").append(url.getDecodedUrl()).append("?").toString();

    }

    public static String getEmptyCacheMessage() {
        // Built the same way as the large-repository warning: each later piece carries its own
        // leading space.
        StringBuffer infoString = new StringBuffer();
        infoString.append("The cached information is empty.");
        infoString.append(" This can happen after quitting TalvaTra immediately after choosing to create the");
        infoString.append(" cache or because the initial cache creation has failed due to a large repository.");
        infoString.append(" In the latter case, it will be better to remove the cache.");
        return infoString.toString();
    }

    public static String getRebuildCachePrompt(final Handler3 location) {
        // Same form as the removal prompt, with the location's decoded URL between the fixed words
        // and the question mark; location must be non-null.
        return new StringBuffer().append("Do you want to rebuild the log cache for ").append(location.getDecodedUrl()).append("?").toString();
    }

    public static String getInvalidCacheMessage() {
        return "The currently cached log information are invalid!";
    }

    public static String getRebuildLabel() {
        return "Rebuild";
    }

    public static String getWholeRepositoryLabel() {
        return "Create cache for whole repository at";
    }

    public static String getModuleOnlyLabel() {
        return "Create cache only for module at";
    }

    public static String getSkipCacheLabel() {
        return "Skip cache and perform logs directly";
    }

    public static String getLocalizedRebuildTitle() {
        // Uses its own literal, identical to the text of getRebuildActionName but not linked to
        // it, so a rename has to change both.
        return Messages.withEllipsis("Rebuild Log Cache");
    }

    public static String getRebuildDescription() {
        return "Rebuild a local Log Cache.";
    }

    public static String getRebuildActionName() {
        return "Rebuild Log Cache";
    }

    public static String getCacheLabel() {
        return "Cache";
    }

    public static String getRebuildPrompt() {
        return "Which Log Cache shall be rebuilt?";
    }

    public static String getRebuildHelp() {
        // Concatenated constants: each piece except the last ends with a space to keep the words
        // apart.
        return "Rebuilding a local Log Cache can be necessary after log information (like the " +
                "Commit Message) of certain revisions has changed in the Repository. " +
                "Select which local cache should be rebuilt and optionally from which revision to start.";
    }

    public static String getRevisionsLabel() {
        return "Revisions";
    }

    public static String getRebuildLocationPrompt() {
        return "Select for which location the Log Cache shall be created.";
    }

    public static String getNoCachesToRebuild() {
        return "There are not yet any Log Caches to rebuild.";
    }

    public static String getIncludeMergeInfoLabel() {
        return "Include merge info";
    }

    public static String getIncludeMergeInfoHelp() {
        // Same spacing rule as the rebuild help.
        return "Including information on merged revisions is recommended. It will enable the " +
                "Log Cache to serve more powerful logs, however building the cache can be very " +
                "time consuming for large repositories.";
    }

    public static String getLocalizedObfuscateTitle() {
        // Built from the plain title method further down, so changing that one string changes both
        // forms, unlike the rebuild title pair.
        return Messages.withEllipsis(getObfuscateTitle());
    }

    public static String getObfuscateDescription() {
        return "Obfuscate Log Cache.";
    }

    public static String getObfuscateTitle() {
        return "Obfuscate Log Cache";
    }

    public static String getObfuscateCacheLabel() {
        // A separate literal with the same text as getCacheLabel; changing one does not change the
        // other.
        return "Cache";
    }

    public static String getOutputFileLabel() {
        return "Output File";
    }

    public static String getMapFileLabel() {
        return "Map File";
    }

    public static String getObfuscatePrompt() {
        return "Which Log Cache shall be obfuscated?";
    }

    public static String getObfuscateHelp() {
        // Here each piece after the first starts with a space, the opposite placement from the
        // rebuild help.
        return "Obfuscating a Log Cache means to remove all possibly 'confidential' information" +
                " but leave only its raw structure. If requested, obfuscated Log Caches can be" +
                " sent to support@vendor.example to trace Log Cache-related problems.";
    }

    public static String getOutputFileHelp() {
        return "The Output File contains the obfuscated Log Cache and should be sent to " +
                "support@vendor.example.";
    }

    public static String getMapFileHelp() {
        // Each piece except the last ends with a space before the next one is joined.
        return "The Map File contains the mapping from real repository path to obfuscated path. " +
                "Use this file to manually map the problematic paths (according to your problem) " +
                "to obfuscated paths and include the obfuscated ones in the email; DON'T include " +
                "the map file itself in the email, but keep it for further correspondence.";
    }
}
