/*
 * Revision column for externals: a null revision is shown as HEAD, and toLong passes on the raw
 * revision, null included, as the element's numeric key.
 */
package talvatra;

final class ExternalRevisionColumn extends LongKeyComparator {

    public ExternalRevisionColumn() {
        super(ExternalsStrings.getRevisionLabel());
    }

    protected String formatRevision(CopyTarget copyInfo) {
        if (copyInfo.getRevision() == null) {
            return "HEAD";
        }
        return String.valueOf(copyInfo.getRevision());
    }

    protected Long getRevision(CopyTarget copyInfo) {
        return copyInfo.getRevision();
    }

    protected Long toLong(Object element) {
        return getRevision((CopyTarget) element);
    }

    protected String renderText(Object entry) {
        return formatRevision((CopyTarget) entry);
    }
}
