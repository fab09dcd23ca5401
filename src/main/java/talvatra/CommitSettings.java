/*
 * Holds commit-dialog preferences and persists them through the Handler2 visitor methods. Those
 * preferences are the empty-message reminder, message trimming, the warning for case-changed
 * files, how many messages to remember, and an overlay scope. visitFile writes each value under a
 * key named after its field, and visitDirectory reads the same keys back. Each read passes the
 * current value as the fallback, so defaults survive keys that are absent.
 */
package talvatra;

public final class CommitSettings implements Handler2 {

    private boolean remindToEnterCommitMessage = true;
    private boolean trimWhitespacesFromCommitMessage = true;
    private boolean warnForCaseChangedFiles = true;
    /**
     * Starts at 10, the lower limit that both the setter and visitDirectory apply.
     */
    private int maxCommitMessagesToRemember = 10;
    private OverlayScope missedCheckType;

    public boolean getRemindToEnterCommitMessage() {
        return remindToEnterCommitMessage;
    }

    public void setRemindToEnterCommitMessage(boolean remindToEnterCommitMessage) {
        this.remindToEnterCommitMessage = remindToEnterCommitMessage;
    }

    public boolean getTrimWhitespacesFromCommitMessage() {
        return trimWhitespacesFromCommitMessage;
    }

    public void setTrimWhitespacesFromCommitMessage(boolean trimWhitespacesFromCommitMessage) {
        this.trimWhitespacesFromCommitMessage = trimWhitespacesFromCommitMessage;
    }

    public int getMaxCommitMessagesToRemember() {
        return maxCommitMessagesToRemember;
    }

    public void setMaxCommitMessagesToRemember(int maxCommitMessagesToRemember) {
        // The value goes through RangeUtil.clamp with 10 and 50 as the limits, so callers may pass
        // any int.
        this.maxCommitMessagesToRemember = RangeUtil.clamp(10, maxCommitMessagesToRemember, 50);
    }

    public boolean getWarnForCaseChangedFiles() {
        return warnForCaseChangedFiles;
    }

    public void setWarnForCaseChangedFiles(boolean warnForCaseChangedFiles) {
        this.warnForCaseChangedFiles = warnForCaseChangedFiles;
    }

    public OverlayScope getOverlayScope() {
        // The default is chosen lazily and stored in the field, so a later visitFile writes
        // DIRECTORIES_ONLY. Until this getter runs, the field stays null and visitFile writes it
        // as null.
        if (missedCheckType == null) {
            missedCheckType = OverlayScope.DIRECTORIES_ONLY;
        }
        return missedCheckType;
    }

    public void setOverlayScope(OverlayScope missedCheckType) {
        this.missedCheckType = missedCheckType;
    }

    /**
     * The keys must match those read in visitDirectory, or saved values come back as defaults.
     */
    public void visitFile(KeymapWriter out) throws KeywordSubstitutionException {
        out.writeBoolean("remindToEnterCommitMessage", remindToEnterCommitMessage);
        out.writeBoolean("trimWhitespacesFromCommitMessage", trimWhitespacesFromCommitMessage);
        out.writeInt("maxCommitMessagesToRemember", maxCommitMessagesToRemember);
        out.writeBoolean("warnForCaseChangedFiles", warnForCaseChangedFiles);
        PropertyIO.putReference(out, "missedCheckType", missedCheckType);
    }

    public void visitDirectory(KeymapStore in) throws KeywordSubstitutionException {
        remindToEnterCommitMessage = in.readBoolean("remindToEnterCommitMessage", remindToEnterCommitMessage);
        trimWhitespacesFromCommitMessage = in.readBoolean("trimWhitespacesFromCommitMessage", trimWhitespacesFromCommitMessage);
        // The stored count is clamped again on read, so a value edited in the settings file still
        // ends up within 10 to 50.
        maxCommitMessagesToRemember = RangeUtil.clamp(10, in.readInt("maxCommitMessagesToRemember", maxCommitMessagesToRemember), 50);
        warnForCaseChangedFiles = in.readBoolean("warnForCaseChangedFiles", warnForCaseChangedFiles);
        // ALL is passed to PropertyIO.findReference as the set of allowed values.
        missedCheckType = (OverlayScope) PropertyIO.findReference(in, "missedCheckType", missedCheckType, OverlayScope.ALL);
    }
}
