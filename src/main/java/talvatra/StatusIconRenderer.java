package talvatra;

import javax.swing.Icon;

/**
 * Tree renderer that hands project and file nodes to a directory renderer, and handles group nodes
 * itself.
 */
final class StatusIconRenderer implements NodeRenderer2 {
    private static final IconGrid iconSheet = new IconGrid(Filter.getChangesetsIcon(), 16, 16, 0);
    /**
     * Group icons from a 16x16 sheet. The row is chosen by selection and the column by whether a
     * directory exists.
     */
    private static final Icon[][] stateIcons = new Icon[][]{
        {iconSheet.createTile(0, 0), iconSheet.createTile(0, 1)},
        {iconSheet.createTile(1, 0), iconSheet.createTile(1, 1)}
    };

    private final NodeRenderer2 delegate;

    public StatusIconRenderer(NodeRenderer2 delegate) {
        Guard.requireNonNull(delegate);
        this.delegate = delegate;
    }

    public Icon getIcon(TreeItem node, boolean selected, boolean expanded) {
        if (node instanceof ProjectNode) {
            Fetcher dirNode = ((ProjectNode)node).getDirectory();
            if (dirNode == null)
                return null;
            return this.delegate.getIcon(dirNode, selected, expanded);
        }
        else if (node instanceof FileNode) {
            Fetcher dirNode = ((FileNode)node).getPopulatedNode();
            // GroupNode is checked inside the FileNode branch, so a group node must also be a
            // FileNode to reach it.
            if (node instanceof ChangeSetNode) {
                int col = dirNode != null ? 1 : 0;
                int row = selected ? 1 : 0;
                return stateIcons[row][col];
            }
            else {
                if (dirNode != null)
                    return this.delegate.getIcon(dirNode, selected, expanded);
                // A file node without a directory gets the plain folder icon.
                return IconRegistry.NORMAL.getIcon(expanded);
            }
        }
        else
            return null;
    }

    public String getText(TreeItem node) {
        if (node instanceof ProjectNode) {
            // The root project node reads as scanning, with an ellipsis.
            if (((ProjectNode)node).isRoot())
                return Messages.withEllipsis("Scanning");
            Fetcher dirNode = ((ProjectNode)node).getDirectory();
            if (dirNode == null)
                return null;
            return this.delegate.getText(dirNode);
        }
        else if (node instanceof ChangeSetNode)
            return ((ChangeSetNode)node).getRoot2().getSummary();
        else if (node instanceof FileNode)
            return (node).getLabel();
        else
            return null;
    }

    public String getTextInto(StringBuffer buff, TreeItem node) {
        if (node instanceof ProjectNode) {
            if (((ProjectNode)node).isRoot())
                return null;
            Fetcher dirNode = ((ProjectNode)node).getDirectory();
            if (dirNode == null)
                return null;
            return this.delegate.format(buff, dirNode);
        }
        else if (node instanceof ChangeSetNode)
            return ((ChangeSetNode)node).getRoot2().getMessage();
        else if (node instanceof FileNode) {
            Fetcher dirNode = ((FileNode)node).getPopulatedNode();
            if (dirNode != null)
                return this.delegate.format(buff, dirNode);
            return "Virtual directory";
        }
        else
            return null;
    }

    public String getTooltip(TreeItem node) {
        if (node instanceof ProjectNode) {
            Fetcher dirNode = ((ProjectNode)node).getDirectory();
            if (dirNode == null)
                return null;
            return this.delegate.toLabel(dirNode);
        }
        else if (node instanceof ChangeSetNode) {
            // For example, 0 gives " (no entries)", 1 gives " (1 entry)" and 3 gives " (3
            // entries)".
            int n = ((ChangeSetNode)node).getRoot2().size();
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

    public String toLabel(Object node) {
        return getTooltip((TreeItem)node);
    }

    public String format(StringBuffer buff, Object node) {
        return getTextInto(buff, (TreeItem)node);
    }

    public String getText(Object node) {
        return getText((TreeItem)node);
    }

    public Icon getIcon(Object node, boolean selected, boolean expanded) {
        return getIcon((TreeItem)node, selected, expanded);
    }
}
