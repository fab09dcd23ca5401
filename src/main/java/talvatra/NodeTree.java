/*
 * Declares tree operations in which parents are TreeNode handles, while children are found or
 * matched through item objects.
 */
package talvatra;

import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Tree structure accessed through node handles.
 */
public interface NodeTree {

	List getChildren(TreeNode parent);

	TreeNode getNode(Object item);

	boolean containsItem(TreeNode parent, Object item);

	void insertChild(TreeNode parent, int index, TreeNode child);

	void addChild(TreeNode parent, TreeNode child);

	int indexOf2(TreeNode parent, Object handle);

}
