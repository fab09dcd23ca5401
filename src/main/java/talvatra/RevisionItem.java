/*
 * Immutable pairing of a non-null path with a non-negative revision, equal by both; several
 * getters return the same path or revision under other names.
 */
package talvatra;

/**
 * A path at a specific revision.
 */
public final class RevisionItem {
    private final Handler3 path;
    private final long revision;

    public RevisionItem(Handler3 path, long revision) {
        Guard.requireNonNull(path);
        // Revision 0 is allowed; only negative numbers are rejected.
        Guard.checkCondition(revision >= 0);

        this.path = path;
        this.revision = revision;
    }

    public String toString() {
        // Prints as path@revision, e.g. with revision 42 the path followed by "@42".
        return path + "@" + revision;
    }

    public boolean equals(Object other) {
        // The getClass comparison rejects objects of any other class.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        RevisionItem that = (RevisionItem) other;
        return this.revision == that.revision &&
               this.path.equals(that.path);
    }

    public int hashCode() {
        int result = (path != null ? path.hashCode() : 0);
        // Folds the 64-bit revision into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int)(revision ^ (revision >>> 32));
        return result;
    }

    public Handler3 getPath() {
        return path;
    }

    public Handler3 getLocation() {
        return getPath();
    }

    // The form RevisionCheckout calls.
    public Handler3 getUrl() {
        return getPath();
    }

    public long getRevision() {
        return revision;
    }

    // The form RevisionComparison calls.
    public long getRevisionNumber() {
        return getRevision();
    }

    // The forms RevisionSearchHandler and RevisionComparison call.
    public Handler3 getRef() {
        return getPath();
    }

    public Handler3 getEntry() {
        return getPath();
    }
}
