package talvatra;

/**
 * Properties column that shows and sorts nodes by their property merge status. Nodes without a state
 * or comparison give null.
 */
final class NodeNameComparator extends AbstractNodeRenderer {
    public NodeNameComparator() {
        super(MergeTexts.getPropertiesLabel());
    }

    protected String getNodeName(ContentNode node) {
        OverrideConfig state = (OverrideConfig)node.getValue2();
        if (state == null)
            return null;
        EventType comparison = state.getRight();
        return comparison != null? comparison.getName() : null;
    }

    public int compareNodes(ContentNode node1, ContentNode node2, boolean ascending) {
        // A null state is passed on as a null comparison, and EventType.compareStatus decides
        // where it sorts.
        return EventType.compareStatus(((OverrideConfig)node1.getValue2()) != null ?
                                                   ((OverrideConfig)node1.getValue2()).getRight() : null,
                ((OverrideConfig)node2.getValue2()) != null ?
                ((OverrideConfig)node2.getValue2()).getRight() : null, ascending);
    }

    protected String renderText(Object value) {
        return getNodeName((ContentNode)value);
    }

    public int compare(Object node1, Object node2, boolean ascending) {
        return compareNodes((ContentNode)node1, (ContentNode)node2, ascending);
    }
}
