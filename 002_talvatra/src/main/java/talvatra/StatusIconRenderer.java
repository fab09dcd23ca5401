package talvatra;

import javax.swing.Icon;

/**
 * Tree renderer that hands project and file nodes to a directory renderer, and handles group nodes
 * itself.
 */
final class StatusIconRenderer implements NodeRenderer2 {
    private static final IconGrid iconSheet = new IconGrid(IconUtil.getNodeStateIcons(), 16, 16, 0);
    /**
     * Group icons from a 16x16 sheet. The row is chosen by selection and the column by whether a
     * directory exists.
     */
    private static final Icon[][] stateIcons = new Icon[][]{
        {iconSheet.getIcon(0, 0), iconSheet.getIcon(0, 1)},
        {iconSheet.getIcon(1, 0), iconSheet.getIcon(1, 1)}
    };

    private final NodeRenderer2 delegate;

    public StatusIconRenderer(NodeRenderer2 delegate) {
        Guard.requireNonNull(delegate);
        this.delegate = delegate;
    }

    public Icon getIcon(HierarchyNode node, boolean selected, boolean expanded) {
        if (node instanceof ProjectNode) {
            Fetcher dirNode = ((ProjectNode)node).getDirectory();
            if (dirNode == null)
                return null;
            return this.delegate.getIcon(dirNode, selected, expanded);
        }
        else if (node instanceof FileNode) {
            Fetcher dirNode = ((FileNode)node).getDirectory();
            // GroupNode is checked inside the FileNode branch, so a group node must also be a
            // FileNode to reach it.
            if (node instanceof GroupNode) {
                int col = dirNode != null ? 1 : 0;
                int row = selected ? 1 : 0;
                return stateIcons[row][col];
            }
            else {
                if (dirNode != null)
                    return this.delegate.getIcon(dirNode, selected, expanded);
                // A file node without a directory gets the plain folder icon.
                return IconRegistry.DIRECTORY.getIcon(expanded);
            }
        }
        else
            return null;
    }

    public String getText(HierarchyNode node) {
        if (node instanceof ProjectNode) {
            // The root project node reads as scanning, with an ellipsis.
            if (((ProjectNode)node).isRoot())
                return Messages.withEllipsis("Scanning");
            Fetcher dirNode = ((ProjectNode)node).getDirectory();
            if (dirNode == null)
                return null;
            return this.delegate.getText(dirNode);
        }
        else if (node instanceof GroupNode)
            return ((GroupNode)node).getGroup().getName();
        else if (node instanceof FileNode)
            return (node).getValue().getLabel();
        else
            return null;
    }

    public String getTextInto(StringBuffer buff, HierarchyNode node) {
        if (node instanceof ProjectNode) {
            if (((ProjectNode)node).isRoot())
                return null;
            Fetcher dirNode = ((ProjectNode)node).getDirectory();
            if (dirNode == null)
                return null;
            return this.delegate.getTextInto(buff, dirNode);
        }
        else if (node instanceof GroupNode)
            return ((GroupNode)node).getGroup().getDescription();
        else if (node instanceof FileNode) {
            Fetcher dirNode = ((FileNode)node).getDirectory();
            if (dirNode != null)
                return this.delegate.getTextInto(buff, dirNode);
            return "Virtual directory";
        }
        else
            return null;
    }

    public String getTooltip(HierarchyNode node) {
        if (node instanceof ProjectNode) {
            Fetcher dirNode = ((ProjectNode)node).getDirectory();
            if (dirNode == null)
                return null;
            return this.delegate.getTooltip(dirNode);
        }
        else if (node instanceof GroupNode) {
            // For example, 0 gives " (no entries)", 1 gives " (1 entry)" and 3 gives " (3
            // entries)".
            int n = ((GroupNode)node).getGroup().getEntryCount();
            StringBuffer buff = new StringBuffer();
            buff.append(" (");
            if (n > 0) {
                buff.append(n);
                if (n > 1)
                    buff.append(" entries");
                else
                    buff.append(" entry");
            }
            else
                buff.append("no entries");
            buff.append(")");
            return buff.toString();
        }
        return null;
    }

    public String getTooltip(Object node) {
        return getTooltip((HierarchyNode)node);
    }

    public String getTextInto(StringBuffer buff, Object node) {
        return getTextInto(buff, (HierarchyNode)node);
    }

    public String getText(Object node) {
        return getText((HierarchyNode)node);
    }

    public Icon getIcon(Object node, boolean selected, boolean expanded) {
        return getIcon((HierarchyNode)node, selected, expanded);
    }
}
