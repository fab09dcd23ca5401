/*
 * Labels a path for display. A path under the source's revision shows as relative to it; otherwise
 * the entry found for it supplies the label through its layout. With no entry or no layout, the
 * shared RevisionLabelFormatter is used.
 */
package talvatra;

public final class UrlLabeler implements NodeLabelProvider {
    private final RevisionedItem source;

    public UrlLabeler(RevisionedItem source) {
        this.source = source;
    }

    public String labelOf(Handler3 item) {
        Handler3 revision = this.source.getRevision();

        if (revision != null && revision.isAncestorOf(item)) {
            return PathUtils.toPathString(item.pathRelativeTo(revision));
        }

        Entry entry = source.findEntry(item, true);
        if (entry == null) {
            return RevisionLabelFormatter.INSTANCE.labelOf(item);
        }

        PathMapping mapping = entry.getLayout();
        if (mapping == null) {
            return RevisionLabelFormatter.INSTANCE.labelOf(item);
        }

        return mapping.describePath(item);
    }

}
