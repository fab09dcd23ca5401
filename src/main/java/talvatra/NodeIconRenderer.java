/*
 * Renders revision tree nodes, choosing an icon, display text and a suffix per node, with
 * Object-typed overloads casting to TreeNode2. Placeholders get no icon and their placeholder
 * text; scanning nodes get one shared dimmed overlay. Every other node gets the same composite
 * icon, whose layer is set to the RevisionKind icon for the node's kind with its leaf, sorted and
 * root flags. Since both icons are shared objects, an earlier result shows whatever the latest
 * getIcon call set.
 */
package talvatra;

import javax.swing.Icon;

final class NodeIconRenderer
        implements NodeRenderer2 {
    private final CompositeIcon iconBuffer;
    private final IconLayer iconPainter;
    private final OverlayIcon overlayIcon;

    public NodeIconRenderer() {
        // The default icon's width and height size both the composite and the overlay, so every
        // kind icon is drawn into a buffer of that size.
        Icon icon = RevisionKind.DEFAULT.getIcon(false, false, false);

        this.iconBuffer = new CompositeIcon(icon.getIconWidth(), icon.getIconHeight());
        this.iconPainter = this.iconBuffer.addLayer();

        this.overlayIcon = new OverlayIcon(icon.getIconWidth(), icon.getIconHeight(), 0);
    }

    public Icon getIcon(final TreeNode2 node, boolean selected, boolean leaf) {
        if (node instanceof UnscannedPlaceholder) {
            return null;
        } else if (node.isScanning()) {
            this.overlayIcon.setColor(OverlayColors.getDimColor());
            return this.overlayIcon;
        }

        final NodeKind nodeInfo = node.getInfo();
        final boolean hasClip = node.isSorted();
        final boolean isRoot = nodeInfo == NodeKind.ROOT;
        // Resolved revision nodes are handled before the kind checks: a non-null label selects the
        // error icon, otherwise the default one.
        if (node instanceof ResolvedRevisionNode) {
            // check if error icon should be displayed
            ResolvedRevisionNode rev = (ResolvedRevisionNode) node;
            if (rev.getLabel() != null) {
                this.iconPainter.setIcon(RevisionKind.ERROR.getIcon(leaf, hasClip, isRoot));
            } else {
                this.iconPainter.setIcon(RevisionKind.DEFAULT.getIcon(leaf, hasClip, isRoot));
            }
        } else if (nodeInfo == NodeKind.BRANCH) {
            this.iconPainter.setIcon(RevisionKind.BRANCH.getIcon(leaf, hasClip, isRoot));
        } else if (nodeInfo == NodeKind.TAG) {
            this.iconPainter.setIcon(RevisionKind.TAG.getIcon(leaf, hasClip, isRoot));
        } else if (nodeInfo == NodeKind.TRUNK) {
            this.iconPainter.setIcon(RevisionKind.TRUNK.getIcon(leaf, hasClip, isRoot));
        } else if (nodeInfo == NodeKind.INTERMEDIATE) {
            this.iconPainter.setIcon(RevisionKind.INTERMEDIATE.getIcon(leaf, hasClip, isRoot));
        } else {
            // Any other kind, ROOT included, falls back to the default icon.
            this.iconPainter.setIcon(RevisionKind.DEFAULT.getIcon(leaf, hasClip, isRoot));
        }

        return this.iconBuffer;
    }

    public String getText(final TreeNode2 node) {
        if (node instanceof UnscannedPlaceholder) {
            return ((UnscannedPlaceholder) node).getPlaceholderText();
        } else if (node instanceof ResolvedRevisionNode) {
            return ((ResolvedRevisionNode) node).getRootUrl().getPath();
        }
        return node.getName();
    }

    public String getSuffix(final TreeNode2 node) {
        if (node instanceof UnscannedPlaceholder) {
            return null;
        } else if (node instanceof ResolvedRevisionNode) {
            ResolvedRevisionNode rev = (ResolvedRevisionNode) node;
            // A revision gives e.g. " (12)"; without one the item count is shown, and with no
            // items the suffix is empty.
            if (rev.getRevision() != null) {
                return new StringBuffer()
                        .append(" ")
                        .append("(")
                        .append(String.valueOf(rev.getRevision()))
                        .append(")")
                        .toString();
            } else if (rev.getItems().size() > 0) {
                return new StringBuffer()
                        .append(" ")
                        .append("(")
                        .append(String.valueOf(rev.getItems().size()))
                        .append(")")
                        .toString();
            } else {
                return "";
            }
        }
        // Other nodes always show their item count, " (0)" included.
        return new StringBuffer()
                .append(" (")
                .append(node.getItems().size())
                .append(")")
                .toString();
    }

    /**
     * Appends "URL: " and the decoded URL of the node's resolved revision to the caller's buffer
     * and returns its whole contents, earlier text included.
     */
    public String appendUrl(StringBuffer buffer, TreeNode2 ni) {
        buffer.append("URL: ");
        buffer.append(ni.resolveRevision().getDecodedUrl());
        return buffer.toString();
    }

    /**
     * toLabel returns the suffix, not the node text.
     */
    public String toLabel(Object node) {
        return getSuffix((TreeNode2) node);
    }

    public String format(StringBuffer buffer, Object node) {
        return appendUrl(buffer, (TreeNode2) node);
    }

    public String getText(Object node) {
        return getText((TreeNode2) node);
    }

    public Icon getIcon(Object node, boolean selected, boolean leaf) {
        return getIcon((TreeNode2) node, selected, leaf);
    }
}
