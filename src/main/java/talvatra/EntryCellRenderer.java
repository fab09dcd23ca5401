/*
 * Tree cell renderer for file nodes: it shows each node's display name and picks an icon from the
 * node's link and root flags.
 */
package talvatra;

import javax.swing.Icon;

final class EntryCellRenderer extends TreeNodeRenderer {
	protected Icon getNodeIcon(Object value, boolean selected, boolean focused) {
		FileNode2 node = (FileNode2) value;

		// A node with no file gets the computer icon instead of a directory pair.
		if (node.getFile() == null) return Icons.getComputerIcon();
		IconPair iconPair;
		// Four pairs cover link root, link non-root, plain root and plain non-root; the chosen
		// pair then supplies the variant for the focus state.
		if (node.isLinkNode())
			iconPair = (node.isRootNode() ? Icons.getDirectoryIcon3() : Icons.getDirectoryIcon1());
		else
			iconPair = (node.isRootNode() ? Icons.getDirectoryIcon2() : Icons.getDirectoryIcon0());
		return iconPair.iconFor(focused);
	}

	protected String getNodeText(Object value) {
		return ((FileNode2) value).getDisplayName();
	}
}
