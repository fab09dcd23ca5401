package talvatra;

/**
 * A branch or tag found by the branch/tag log scan (MergeTrackingLogHandler): a ContainerNode for a
 * branch, a NamedEntry for a tag. setRevision gives the revision at which it was removed, null
 * while it still exists.
 */
interface Change {
    void setRevision(Long revision);
}
