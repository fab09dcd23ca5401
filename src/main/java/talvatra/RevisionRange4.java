package talvatra;

import java.util.Collection;
import java.util.Iterator;

public final class RevisionRange4 {
    private final ChangeType location;
    private final Handler3 startRevision;
    private final long startNumber;
    private final Handler3 endRevision;
    private final long endNumber;
	/**
	 * The only mutable field; it is set after construction and is null until then.
	 */
	private NodeKind2 payload;

    /**
     * Start URLs are always merged. End URLs are merged as well only when endOnly is true and the
     * range has one. An empty collection gives null.
     */
    public static Handler3 mergeRevisionRange(Collection ranges, boolean endOnly) {
        Handler3 res = null;
        Iterator iterator = ranges.iterator();
        while (iterator.hasNext()) {
            RevisionRange4 range = (RevisionRange4) iterator.next();
            Handler3 firstRevision = range.startRevision;
            res = res != null ? Handler3.merge(res, firstRevision) : firstRevision;
            if (!endOnly) {
                continue;
            }
            Handler3 lastRevision = range.endRevision;
            if (lastRevision != null) {
                res = res != null ? Handler3.merge(res, lastRevision) : lastRevision;
            }
        }
        return res;
    }

    public RevisionRange4(Handler3 repository, RepositoryPath startPath, ChangeType location, long startNumber,
	    RepositoryPath endPath, long endNumber) {
        Guard.requireNonNull(repository);
        Guard.requireNonNull(startPath);
        Guard.requireNonNull(location);
        this.startRevision = repository.child(startPath);
        this.location = location;
        this.startNumber = startNumber;
        // endPath is optional: null gives a null end revision, while endNumber is stored either
        // way.
        this.endRevision = endPath != null ? repository.child(endPath) : null;
        this.endNumber = endNumber;
    }

    public Handler3 getStartRevision() {
        return startRevision;
    }

    public ChangeType getLocation() {
        return location;
    }


    public long getStartNumber() {
        return startNumber;
    }

    public Handler3 getEndRevision() {
        return endRevision;
    }

    public long getEndNumber() {
        return endNumber;
    }

	public NodeKind2 getPayload() {
		return payload;
	}

	public void setPayload(NodeKind2 payload) {
		this.payload = payload;
	}

    // The forms the branch/tag scan calls: getPath() is getStartRevision(), getKind() is
    // getLocation() and getCopyRevision() is getStartNumber().
    public Handler3 getPath() {
        return startRevision;
    }

    public ChangeType getKind() {
        return location;
    }

    public long getCopyRevision() {
        return startNumber;
    }

    public long getSourceRevision() {
        return endNumber;
    }

    public Handler3 getCopyFromPath() {
        return endRevision;
    }

    public Handler3 getCopySource() {
        return endRevision;
    }

    public long getCopyFromRevision() {
        return endNumber;
    }
}
