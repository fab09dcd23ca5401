package talvatra;

/**
 * Helper class for retrieving the directory node of a tree item.
 */
public final class DirectoryNodeResolver {
	/**
	 * Determine the directory node for the passed tree item.
	 */
	public static Fetcher resolveNode(TreeItem item) {
		// Returns null for a null item and for any item type not listed below.
		if (item == null) {
			return null;
		}
		else if (item instanceof ProjectNode) {
			return ((ProjectNode) item).getDirectory();
		}
		else if (item instanceof FileNode) {
			return ((FileNode) item).getNode();
		}
		else if (item instanceof ChangeSetTree) {
			return ((ChangeSetTree) item).getRootNode().getDirectory();
		}
		else {
			return null;
		}
	}
}
