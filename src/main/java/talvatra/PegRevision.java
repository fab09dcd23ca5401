package talvatra;

public final class PegRevision
{
    private final Handler3 target;
    private final Long revision;

    public static PegRevision of(Handler3 target, long revision)
    {
        // A revision of -1 means none and maps to null, which is HEAD.
        return of(target, revision != -1 ? new Long(revision) : null);
    }

    public static PegRevision of(Handler3 label, Long revision)
    {
        // A null label yields null instead of failing.
        return label != null ? new PegRevision(label, revision) : null;
    }

    /**
     * @param target Mandatory target entry.
     * @param revision Optional revision to use or null for HEAD.
     */
    private PegRevision(Handler3 target, Long revision)
    {
        // Revisions other than null must be zero or greater.
        Guard.checkCondition(revision == null || revision.longValue() >= 0);

        this.target = Guard.requireNonNull(target);
        this.revision = revision;
    }

    public String toString()
    {
        // Renders as target@12 for revision 12, or target@HEAD when there is no revision.
        return target.toString() + "@" + (revision != null ? String.valueOf(revision) : "HEAD");
    }

    public Handler3 getTarget()
    {
        return target;
    }

    public Handler3 getUrl()
    {
        return target;
    }

    // The form ProjectPanel2 calls: the chosen directory URL.
    public Handler3 getRoot()
    {
        return getTarget();
    }

    public Long getRevision()
    {
        return revision;
    }
}
