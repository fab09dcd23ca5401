/*
 * Holds one entry of a change report: a file path, the left and right revision items, and the
 * content sources, text codecs and flag used to build a FileComparison editor. The path fields are
 * fixed at construction. The range, revision, flag and handler fields stay null until their
 * setters run, and createEditor passes whatever is set at that moment.
 */
package talvatra;

final class ChangeReportEntry implements ValueNodeView {
    /**
     * Must be non-null; getTarget returns it.
     */
    private final FilePath source;
    private final RevisionItem sourcePath;
    private final RevisionItem targetPath;
    /**
     * Set only through setHandler; null until then.
     */
    private ChangeType handler;
    private ContentSource leftRange;
    private TextCodec leftRevision;
    private ContentSource rightRange;
    private TextCodec rightRevision;
    /**
     * Boxed, so it can be null as well as true or false; it is passed unchanged to
     * FileComparison.create.
     */
    private Boolean flag;

    public ChangeReportEntry(FilePath source, RevisionItem sourcePath, RevisionItem targetPath) {
        Guard.requireNonNull(source);
        this.source = source;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    public FilePath getTarget() {
        return this.source;
    }

    public ChangeItem getDetails() {
        return null;
    }

    public boolean isFolder() {
        return this.leftRange != null;
    }

    public boolean isReadOnly() {
        return this.rightRange != null;
    }

    /**
     * Builds a new editor on each call from the current fields; a call before setRanges passes
     * nulls.
     */
    public FileComparison createEditor(ActionSource actionSource) {
        return FileComparison.create(this.leftRevision, this.rightRevision, this.leftRange, this.rightRange, this.flag, actionSource);
    }

    public String toString() {
        // Left path and right path separated by a slash, followed by DebugDump's identity tag for
        // this instance.
        return new StringBuffer().append(this.sourcePath).append("/").append(this.targetPath).append(DebugDump.identityTag(this)).toString();
    }

    public ContentSource getLeftRange() {
        return this.leftRange;
    }

    public TextCodec getLeftRevision() {
        return this.leftRevision;
    }

    public ContentSource getRightRange() {
        return this.rightRange;
    }

    public TextCodec getRightRevision() {
        return this.rightRevision;
    }

    public Boolean getFlag() {
        return this.flag;
    }

    public ChangeType getHandler() {
        return this.handler;
    }

    public void setHandler(ChangeType handler) {
        this.handler = handler;
    }

    public RevisionItem getLeftPath() {
        return this.sourcePath;
    }

    public RevisionItem getRightPath() {
        return this.targetPath;
    }

    /**
     * Replaces all five values together and overwrites earlier ones, including with null.
     */
    public void setRanges(ContentSource leftRange, TextCodec leftRevision, ContentSource rightRange, TextCodec rightRevision, Boolean flag) {
        this.leftRange = leftRange;
        this.leftRevision = leftRevision;
        this.rightRange = rightRange;
        this.rightRevision = rightRevision;
        this.flag = flag;
    }

    public Object getValue() {
        return this.getDetails();
    }
}
