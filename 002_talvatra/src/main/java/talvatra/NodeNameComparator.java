package talvatra;

/**
 * Properties column that shows and sorts nodes by their PropertyComparison. Nodes without a state
 * or comparison give null.
 */
final class NodeNameComparator extends AbstractNodeRenderer {
    public NodeNameComparator() {
        super(MergeTexts.getPropertiesLabel());
    }

    protected String getNodeName(ContentNode node) {
        PropertyNodeState state = (PropertyNodeState)node.getValue2();
        if (state == null)
            return null;
        PropertyComparison comparison = state.getComparison();
        return comparison != null? comparison.getName() : null;
    }

    public int compareNodes(ContentNode node1, ContentNode node2, boolean ascending) {
        // A null state is passed on as a null comparison, and PropertyComparison.compare decides
        // where it sorts.
        return PropertyComparison.compare(((PropertyNodeState)node1.getValue2()) != null ?
                                                   ((PropertyNodeState)node1.getValue2()).getComparison() : null,
                ((PropertyNodeState)node2.getValue2()) != null ?
                ((PropertyNodeState)node2.getValue2()).getComparison() : null, ascending);
    }

    protected String renderText(Object value) {
        return getNodeName((ContentNode)value);
    }

    public int compareNodes(Object node1, Object node2, boolean ascending) {
        return compareNodes((ContentNode)node1, (ContentNode)node2, ascending);
    }
}
