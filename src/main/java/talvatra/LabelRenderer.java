/*
 * Renders a revisioned entry as the label that the given NodeLabelProvider assigns to its
 * revision, or as null when the entry has no revision.
 */
package talvatra;

final class LabelRenderer extends ReferenceRenderer {
    private final NodeLabelProvider resolver;

    public LabelRenderer(NodeLabelProvider resolver) {
        super(LogLabels.pathLabel());
        this.resolver = resolver;
    }

    protected String labelOf(RevisionedEntry reference) {
        Handler3 absolutePath = reference.getRevision();
        return (null == absolutePath ? null : resolver.labelOf(absolutePath));
    }

    protected String renderText(Object value) {
        return labelOf((RevisionedEntry) value);
    }
}
