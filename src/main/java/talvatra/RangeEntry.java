package talvatra;

/**
 * One range of the branch/tag log scan, which walks the log from the newest revision back. The
 * range maps the subtree that lies at getPath() in older revisions to its location at HEAD. A copy
 * moves the older location (record); up to the recorded revision the range applies, above it the
 * path is its own.
 */
final class RangeEntry {
    private final Handler3 target;
    private Handler3 path;
    private long revision;

    RangeEntry(Handler3 path, Handler3 target, long revision) {
        this.path = Guard.requireNonNull(path);
        this.target = Guard.requireNonNull(target);
        this.revision = revision;
    }

    public Handler3 getPath() {
        return path;
    }

    /**
     * The range of the subtree at subPath below this one.
     */
    public RangeEntry derive(RepositoryPath subPath) {
        return new RangeEntry(path.child(subPath), target.child(subPath), revision);
    }

    /**
     * Up to the given (copy source) revision the subtree lay at location.
     */
    public void record(Handler3 location, long revision) {
        this.path = Guard.requireNonNull(location);
        this.revision = revision;
    }

    /**
     * Maps a path of the given revision to HEAD, with the revision at which it was removed later,
     * as far as the scan has seen. A path outside the range, or a revision above the recorded one,
     * maps to itself.
     */
    public MappingResult resolve(Handler3 location, long revision, RemovalState state) {
        Handler3 mapped = location;
        RepositoryPath relative = location.pathRelativeTo(path);
        if (relative != null && revision <= this.revision) {
            mapped = target.child(relative);
        }
        return new MappingResult(mapped, state.getRemovedAt(location));
    }
}
