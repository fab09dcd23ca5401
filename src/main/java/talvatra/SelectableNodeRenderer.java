/*
 * Tree renderer for projects and project groups: project nodes show a folder icon whose check
 * badge appears only when the project is in the selected set, group nodes a plain icon, and
 * project tooltips the project root's path. Both icons are built once and shared by all rows, so
 * the badge's visibility is set on every project row before the icon is returned.
 */
package talvatra;

import java.util.Set;

import javax.swing.Icon;

final class SelectableNodeRenderer extends TreeNodeRenderer {
    private final Set selectedFiles;
    private final CompositeIcon fileIcon;
    private final CompositeIcon folderIcon;
    private final IconLayer checkBadge;

    public SelectableNodeRenderer(final Set selectedFiles) {
        this.selectedFiles = Guard.requireNonNull(selectedFiles);

        final Icon inner = Filter.getProjectGroupIcon();
        final Icon innerFolder = Filter.getProjectIcon();
        final Icon badge = Filter.getBadgeIcon();


        // Each composite is sized to its base icon and gets that icon as its bottom layer; only
        // the folder gets the badge layer.
        this.fileIcon = new CompositeIcon(inner.getIconWidth(), inner.getIconHeight());
        this.fileIcon.addLayer().setIcon(inner);

        this.folderIcon = new CompositeIcon(innerFolder.getIconWidth(), innerFolder.getIconHeight());
        this.folderIcon.addLayer().setIcon(innerFolder);

        this.checkBadge = folderIcon.addLayer();
        this.checkBadge.setIcon(badge);
        this.checkBadge.setLocation(4, 5);
    }

    protected Icon getNodeIcon(final Object value, final boolean expanded, final boolean leaf) {
        // Values that are not TreeItemNode get no icon, text or tooltip from this renderer.
        if (!(value instanceof TreeItemNode)) return null;

        final ChangeRequest userObject = ((TreeItemNode)value).getUserObject();
        if (userObject instanceof ProjectRef) {
            final ProjectRef root = (ProjectRef)userObject;
            checkBadge.setVisible(selectedFiles.contains(root.getProject()));
            return folderIcon;
        } else if (userObject instanceof ItemGroup2) {
            return fileIcon;
        } else {
            // User objects of any other type, null included, get no icon.
            return null;
        }
    }

    protected String getNodeText(final Object value) {
        if (!(value instanceof TreeItemNode)) return null;

        final ChangeRequest userObject = ((TreeItemNode)value).getUserObject();
        return (userObject == null) ? null : userObject.getName();
    }

    protected String getNodeTooltip(final Object value) {
        if (!(value instanceof TreeItemNode)) return null;

        final ChangeRequest userObject = ((TreeItemNode)value).getUserObject();
        if (userObject == null) {
            // A node with no user object still gets a tooltip, even though getNodeText returns null
            // for it.
            return "< placeholder >";
        } else if (userObject instanceof ProjectRef) {
            final ProjectRef root = (ProjectRef)userObject;
            // A project rooted at /work/app gets the tooltip " (/work/app)", leading space
            // included.
            return " (" + root.getProject().getRoot().getAbsolutePath() + ")";
        } else {
            return null;
        }
    }
}
