package talvatra;

/**
 * Where a path of an older revision lies at HEAD, and the revision at which that location was
 * removed afterwards (null if it was not).
 */
final class MappingResult {
    private final Handler3 target;
    private final Long revision;

    MappingResult(Handler3 target, Long revision) {
        this.target = Guard.requireNonNull(target);
        this.revision = revision;
    }

    public Handler3 getTarget() {
        return target;
    }

    public Long getRevision() {
        return revision;
    }
}
