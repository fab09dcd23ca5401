/*
 * Abstract record of a versioned item. Subclasses supply its name, kind, context, location and
 * source, and the base holds mutable status such as dates, flags, owner and revisions. Absent
 * longs are stored as the Long.MIN_VALUE sentinel and turned into null by the box helpers. The
 * working revision is fetched lazily from the context and cached. invalidateRevision clears that
 * cache, and restoreState fills every revision field at once.
 */
package talvatra;

import java.util.Date;

public abstract class Node {

	public abstract String getDisplayName();

	public abstract ChangeEntry2 getKind();

	/**
	 * Alias that returns getKind.
	 */
	public final ChangeEntry2 getLocalPath() {
		return getKind();
	}

	public abstract boolean isVersioned();

	public abstract Fetcher getRootContext();

	public abstract ChangeItem getLocation();

	public abstract Handler3 getSource();

	// The form SelectionStatusUpdater calls: the URL the revision label is made from.
	public final Handler3 getLabelSource() {
		return getSource();
	}

	public final String toString() {
		return getKind().toString() + "@" + getClass();
	}

	/**
	 * Maps null to Long.MIN_VALUE so that nullable revisions fit in primitive fields. A real
	 * MIN_VALUE would be indistinguishable from null, so Guard rejects it. For example,
	 * unboxTimestamp(null) gives MIN_VALUE, and boxTimestamp of that gives null back.
	 */
	protected static long unboxTimestamp(Long value) {
		if (value == null) {
			return Long.MIN_VALUE;
		} else {
			Guard.checkCondition(value.longValue() != Long.MIN_VALUE);
			return value.longValue();
		}
	}

	protected static Long boxTimestamp(long value) {
		if (value != Long.MIN_VALUE) {
			return new Long(value);
		} else {
			return null;
		}
	}

	/**
	 * Same sentinel scheme for dates: a null Date becomes MIN_VALUE, and a Date whose time equals
	 * MIN_VALUE is rejected.
	 */
	protected static long dateToMillis(Date value) {
		if (value == null) {
			return Long.MIN_VALUE;
		} else {
			Guard.checkCondition(value.getTime() != Long.MIN_VALUE);
			return value.getTime();
		}
	}

	protected static Date millisToDate(long millis) {
		if (millis != Long.MIN_VALUE) {
			return new Date(millis);
		} else {
			return null;
		}
	}
	
	/**
	 * Every long field starts at the sentinel, so its getter returns null until the field is set.
	 */
	protected Node(Fetcher context) {
		modifiedMillis = dateToMillis(null);
		checkedMillis = dateToMillis(null);
		cachedRevision = unboxTimestamp(null);
		headRevision = unboxTimestamp(null);
		committedRevision = unboxTimestamp(null);
		this.context = context;
	}

	private String path;
	private long modifiedMillis;
	private long checkedMillis;
	private boolean locked;
	private boolean hidden;
	private boolean exists;
	private final Fetcher context;
	private boolean cached;
	private boolean hasRevision;
	private long cachedRevision;
	private long headRevision;
	private String comment;
	private long committedRevision;
	private RemoteStatus owner;
	private EntryState metadata;

	public final Fetcher getContext() {
		return context;
	}

	public final String getRelativePath() {
		return PathSlashUtils.relativePathOf(getKind());
	}

	/**
	 * Only restoreState sets hasRevision, so on a fresh node this caches null. For example,
	 * restoreState(5L, ...) makes this return 5. After invalidateRevision, the next call asks the
	 * context instead.
	 */
	public final Long getRevision() {
		if (!cached) {
			cachedRevision = unboxTimestamp((hasRevision ? context.getRevision() : null));
			cached = true;
		}
		return boxTimestamp(cachedRevision);
	}

	public final Long getHeadRevision() {
		return boxTimestamp(headRevision);
	}

	public final String getComment() {
		return comment;
	}

	public final Long getCommittedRevision() {
		return boxTimestamp(committedRevision);
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final Date getModifiedDate() {
		return millisToDate(modifiedMillis);
	}

	public final void setModifiedDate(Date date) {
		modifiedMillis = dateToMillis(date);
	}

	public final Date getCheckedDate() {
		return millisToDate(checkedMillis);
	}

	public final void setCheckedDate(Date date) {
		checkedMillis = dateToMillis(date);
	}

	public final boolean isLocked() {
		return locked;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Returns the flag written by setExists.
	 */
	public final boolean isFlagged() {
		return exists;
	}

	public final void setExists(boolean exists) {
		this.exists = exists;
	}

	public final RemoteStatus getOwner() {
		return owner;
	}

	public final void setOwner(RemoteStatus owner) {
		this.owner = owner;
	}

	/**
	 * These delegate to the owner field, so the remote status and the owner are the same value.
	 */
	public final RemoteStatus getRemoteStatus() {
		return getOwner();
	}

	public final void setRemoteStatus(RemoteStatus status) {
		setOwner(status);
	}

	public final EntryState getMetadata() {
		return metadata;
	}

	public final void setMetadata(EntryState metadata) {
		this.metadata = metadata;
	}

	/**
	 * hasRevision is kept, so the next getRevision goes to the context only if the last
	 * restoreState had a revision.
	 */
	public final void invalidateRevision() {
		cachedRevision = unboxTimestamp(null);
		cached = false;
	}

	public final void restoreState(Long cachedRev, Long headRev, String comment, Long committedRev) {
		cached = true;
		hasRevision = cachedRev != null;
		cachedRevision = unboxTimestamp(cachedRev);
		headRevision = unboxTimestamp(headRev);
		this.comment = comment;
		committedRevision = unboxTimestamp(committedRev);
	}
}
