/*
 * Holds the view filter flags for a file listing and persists them. visitFile writes each flag
 * under a fixed key. visitDirectory reads the flags back, passing each current value as the
 * default, so a key missing from the store leaves its flag unchanged. Every flag starts true
 * except ignoredFiles. isShowRemote and isShowIgnored return the same values as the remote-changed
 * and ignored-files getters.
 */
package talvatra;

public final class FileFilterSettings implements Handler2 {
    private boolean recursive = true;
    private boolean unversionedFiles = true;
    private boolean unchangedFiles = true;
    private boolean remoteChanged = true;
    private boolean assignedToChangeSet = true;
    /**
     * This is the only flag that starts false, so ignored files are filtered out until it is
     * switched on.
     */
    private boolean ignoredFiles = false;

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(final boolean recursive) {
        this.recursive = recursive;
    }

    public boolean isIgnoredFiles() {
        return ignoredFiles;
    }

    public void setIgnoredFiles(final boolean ignoredFiles) {
        this.ignoredFiles = ignoredFiles;
    }

    public boolean isUnversionedFiles() {
        return unversionedFiles;
    }

    public void setUnversionedFiles(final boolean unversionedFiles) {
        this.unversionedFiles = unversionedFiles;
    }

    public boolean isUnchangedFiles() {
        return unchangedFiles;
    }

    public void setUnchangedFiles(final boolean unchangedFiles) {
        this.unchangedFiles = unchangedFiles;
    }

    public boolean isRemoteChanged() {
        return remoteChanged;
    }

    public void setRemoteChanged(final boolean remoteChanged) {
        this.remoteChanged = remoteChanged;
    }

    public boolean isAssignedToChangeSet() {
        return assignedToChangeSet;
    }

    public void setAssignedToChangeSet(final boolean assignedToChangeSet) {
        this.assignedToChangeSet = assignedToChangeSet;
    }

    @Override
    public void visitFile(final KeymapWriter w) {
        w.writeBoolean("viewRecursive", recursive);
        w.writeBoolean("viewIgnoredFiles", ignoredFiles);
        w.writeBoolean("viewUnversionedFiles", unversionedFiles);
        w.writeBoolean("viewUnchangedFiles", unchangedFiles);
        // The remote flag's key ends in 2, and visitDirectory reads the same key. Changing it on
        // one side alone would lose the stored value.
        w.writeBoolean("viewRemoteChanged2", remoteChanged);
        w.writeBoolean("viewAssignedToChangeSet", assignedToChangeSet);
    }

    @Override
    public void visitDirectory(final KeymapStore r) throws KeywordSubstitutionException {
        // Each read falls back to the field's current value. With an empty store, all six flags
        // keep their defaults.
        recursive = r.readBoolean("viewRecursive", recursive);
        ignoredFiles = r.readBoolean("viewIgnoredFiles", ignoredFiles);
        unversionedFiles = r.readBoolean("viewUnversionedFiles", unversionedFiles);
        unchangedFiles = r.readBoolean("viewUnchangedFiles", unchangedFiles);
        remoteChanged = r.readBoolean("viewRemoteChanged2", remoteChanged);
        assignedToChangeSet = r.readBoolean("viewAssignedToChangeSet", assignedToChangeSet);
    }

    /**
     * Alias for isRemoteChanged; both read the same field.
     */
    public boolean isShowRemote() {
        return isRemoteChanged();
    }

    public boolean isShowIgnored() {
        return isIgnoredFiles();
    }
}
