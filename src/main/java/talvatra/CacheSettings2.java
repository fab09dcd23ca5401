package talvatra;

/**
 * Immutable holder whose fields, including the three-state flag, may each be null.
 */
public final class CacheSettings2 {
    private final String name;
    private final ContentSource range;
    private final LogSink target;
    private final ResourceVisitor options;
    private final Boolean flag;

    public CacheSettings2(String name, ContentSource range, LogSink target, ResourceVisitor options, Boolean flag) {
        this.name = name;
        this.range = range;
        this.target = target;
        this.options = options;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public LogSink getTarget() {
        return target;
    }

    public ContentSource getRange() {
        return range;
    }

    public ResourceVisitor getOptions() {
        return options;
    }

    public Boolean getFlag() {
        return flag;
    }

    // The forms the comparison frame calls: the title is the name, the content the range, the
    // encoding the readers of the target, the flags the flag, and the file the options (the
    // document callback that saves the side; null for a read-only side).
    public String getTitle() {
        return getName();
    }

    public ContentSource getContent() {
        return getRange();
    }

    public LogSink getEncoding() {
        return getTarget();
    }

    public Boolean getFlags() {
        return getFlag();
    }

    public ResourceVisitor getFile() {
        return getOptions();
    }

    // The forms CompareWindowActions calls: the source is the name (the HTML export's column title);
    // the revision is the document callback, set only for a side backed by a local file, which a
    // refresh can read again.
    public String getSource() {
        return getName();
    }

    public ResourceVisitor getRevision() {
        return getOptions();
    }

    /**
     * Three-state OR. The result is TRUE if either value is TRUE, otherwise FALSE if either is
     * FALSE, otherwise null. For example, (null, FALSE) gives FALSE and (FALSE, TRUE) gives TRUE.
     */
    public static Boolean combineFlags(final Boolean first, final Boolean second) {
        //noinspection SimplifiableIfStatement
        if (first != null && first) {
            return Boolean.TRUE;
        } else if (second != null && second) {
            return Boolean.TRUE;
        } else if (first != null) {
            return first;
        } else if (second != null) {
            return second;
        } else {
            return null;
        }
    }
}
