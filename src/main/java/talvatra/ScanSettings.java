package talvatra;

import java.util.Arrays;

/**
 * Refresh preferences: how deep the local scan goes, and what the remote state scan asks the
 * repository for.
 */
public final class ScanSettings implements Handler2 {
    private boolean descendIntoUnversioned;
    private boolean cleanupIfNecessary;
    private boolean remoteStateRefreshWithLocalRefresh;
    private boolean remoteStateScanExternals;
    private boolean remoteStateScanLocks;
    private FrameActivationType frameActivationType = FrameActivationType.WITH_FILE_MONITOR;
    private RecursionScope type = RecursionScope.ROOT;

    public ScanSettings() {
    }

    public boolean isDescendIntoUnversioned() {
        return descendIntoUnversioned;
    }

    public void setDescendIntoUnversioned(boolean descendIntoUnversioned) {
        this.descendIntoUnversioned = descendIntoUnversioned;
    }

    public boolean isCleanupIfNecessary() {
        return cleanupIfNecessary;
    }

    public void setCleanupIfNecessary(boolean cleanupIfNecessary) {
        this.cleanupIfNecessary = cleanupIfNecessary;
    }

    public boolean isRemoteStateRefreshWithLocalRefresh() {
        return remoteStateRefreshWithLocalRefresh;
    }

    public void setRemoteStateRefreshWithLocalRefresh(boolean remoteStateRefreshWithLocalRefresh) {
        this.remoteStateRefreshWithLocalRefresh = remoteStateRefreshWithLocalRefresh;
    }

    public boolean isRemoteStateScanExternals() {
        return remoteStateScanExternals;
    }

    public void setRemoteStateScanExternals(boolean remoteStateScanExternals) {
        this.remoteStateScanExternals = remoteStateScanExternals;
    }

    public boolean isRemoteStateScanLocks() {
        return remoteStateScanLocks;
    }

    public void setRemoteStateScanLocks(boolean remoteStateScanLocks) {
        this.remoteStateScanLocks = remoteStateScanLocks;
    }

    public FrameActivationType getFrameActivationType() {
        return frameActivationType;
    }

    public void setFrameActivationType(FrameActivationType frameActivationType) {
        this.frameActivationType = frameActivationType;
    }

    public RecursionScope getType() {
        return type;
    }

    public void setType(RecursionScope type) {
        this.type = type;
    }

    public void visitFile(KeymapWriter writer) {
        writer.setBoolean("descendIntoUnversioned", descendIntoUnversioned);
        writer.setBoolean("cleanupIfNecessary", cleanupIfNecessary);
        writer.setBoolean("remoteStateRefreshWithLocalRefresh", remoteStateRefreshWithLocalRefresh);
        writer.setBoolean("remoteStateScanExternals", remoteStateScanExternals);
        writer.setBoolean("remoteStateScanLocks", remoteStateScanLocks);
        PropertyIO.putReference(writer, "frameActivationType", frameActivationType);
        PropertyIO.putReference(writer, "type", type);
    }

    /**
     * Each key that is missing keeps the value the field already has.
     */
    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        descendIntoUnversioned = store.getBoolean("descendIntoUnversioned", descendIntoUnversioned);
        cleanupIfNecessary = store.getBoolean("cleanupIfNecessary", cleanupIfNecessary);
        remoteStateRefreshWithLocalRefresh = store.getBoolean("remoteStateRefreshWithLocalRefresh", remoteStateRefreshWithLocalRefresh);
        remoteStateScanExternals = store.getBoolean("remoteStateScanExternals", remoteStateScanExternals);
        remoteStateScanLocks = store.getBoolean("remoteStateScanLocks", remoteStateScanLocks);
        frameActivationType = (FrameActivationType) PropertyIO.findReference(store, "frameActivationType", frameActivationType,
                Arrays.asList(new FrameActivationType[]{FrameActivationType.NEVER, FrameActivationType.WITH_FILE_MONITOR, FrameActivationType.ALWAYS}));
        type = (RecursionScope) PropertyIO.findReference(store, "type", type,
                Arrays.asList(new RecursionScope[]{RecursionScope.ROOT, RecursionScope.SELECTED, RecursionScope.SELECTED_RECURSIVE}));
    }
}
