/*
 * Represents one named entry beneath a parent Fetcher context, carrying the options of a history
 * query on it: revision, date range, count limit, recursion and merged-history flags, plus an
 * optional URL override. Its location comes from the parent, since getSource and getSvnTarget both
 * combine the parent's roots with the stored name. Unset values are kept as sentinels, a null
 * revision and a count limit of -1, and the getters translate them.
 */
package talvatra;

import java.util.Date;

public final class ChangeItem extends Node implements ValueSource {
    private final String path2;

    private WorkingCopyStatus2 depth;
    private LockStatus revision;
    private Value statusFilter;
    private Handler3 urlOverride;
    private long fromDate = dateToMillis((Date) null);
    private long toDate = dateToMillis((Date) null);
    private long countLimit = -1L;
    private boolean recursive;

    private boolean includeMerged;

    public ChangeItem(Fetcher fetcher, FilePath target) {
        super(fetcher);
        // Only the last name component of the target is kept; the rest of the location is rebuilt
        // from the parent context on each lookup.
        path2 = target.getName();

        depth = WorkingCopyStatus2.UNCHANGED;
    }

    public String getDisplayName() {
        return path2;
    }

    // The form LocalCompareTitleFormatter calls: the start revision's label in the base title.
    public String getLabel() {
        return getDisplayName();
    }

    public ChangeEntry2 getKind() {
        return getSvnTarget();
    }

    public boolean isVersioned() {
        return true;
    }

    public Fetcher getRootContext() {
        // Always throws, because a ChangeItem offers no root context of its own.
        throw new UnexpectedStateException();
    }

    public ChangeItem getLocation() {
        return this;
    }

    public Handler3 getSource() {
        // An override set through setUrlOverride takes precedence over the location derived from
        // the parent.
        if (null != urlOverride) {
            return urlOverride;
        }

        Handler3 root = getContext().getSource();

        // Without a parent source there is nothing to resolve the name against, so the result is
        // null.
        if (null == root) {
            return null;
        } else {
            return root.child(FilePath.of(path2));
        }
    }

    public Value getValue() {
        return statusFilter;
    }

    public void setStatusFilter(Value statusFilter) {
        this.statusFilter = statusFilter;
    }

    public FilePath getSvnTarget() {
        return FilePath.fromRootAndPath(getContext().getSource2(), path2);
    }

    public WorkingCopyStatus2 getDepth() {
        return depth;
    }

    public void setDepth(WorkingCopyStatus2 depth) {
        this.depth = depth;
    }

    // The form ChangeDescriptor calls: the working-copy status kept as depth.
    public WorkingCopyStatus2 getStatus() {
        return getDepth();
    }

    public Long getRevisionNumber() {
        return getRevision();
    }

    public LockStatus getRevision4() {
        // A revision that was never set, or was set to null, reads as NOT_LOCKED.
        return (null != revision ? revision : LockStatus.NOT_LOCKED);
    }

    public void setRevision(LockStatus revision) {
        this.revision = revision;
    }

    public Date getFromDate() {
        return millisToDate(fromDate);
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = dateToMillis(fromDate);
    }

    public Date getToDate() {
        return millisToDate(toDate);
    }

    public void setToDate(Date toDate) {
        this.toDate = dateToMillis(toDate);
    }

    public Long getCountLimit() {
        // Any negative stored value reads as no limit: setCountLimit(null) stores -1 and this
        // returns null, while setCountLimit(50) stores 50 and this returns 50.
        return (countLimit >= 0 ? new Long(countLimit) : null);
    }

    public void setCountLimit(Long countLimit) {
        this.countLimit = (null != countLimit ? countLimit.longValue() : -1);
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public boolean isIncludeMerged() {
        return includeMerged;
    }

    public void setIncludeMerged(boolean includeMerged) {
        this.includeMerged = includeMerged;
    }

    public boolean hasUrlOverride() {
        return null != urlOverride;
    }

    public void setUrlOverride(Handler3 urlOverride) {
        this.urlOverride = urlOverride;
    }

    public Fetcher getParent() {
        return getContext();
    }

    // The forms the comparators and renderers call.
    public Long getSize() {
        return getCountLimit();
    }

    public boolean isSwitched() {
        return hasUrlOverride();
    }
}
