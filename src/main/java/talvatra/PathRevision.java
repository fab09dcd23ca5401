/*
 * Immutable pair of a Handler3 path and a boxed Long revision; neither value is checked for null.
 */
package talvatra;

final class PathRevision {
    public PathRevision(Handler3 path, Long revision) {
        this.path = path;
        this.revision = revision;
    }

    public Handler3 getPath() {
        return path;
    }

    public Long getRevision() {
        return revision;
    }

    private final Handler3 path;
    private final Long revision;
}
