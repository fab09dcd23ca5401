/*
 * Tree path filter that rejects paths whose last component is the PathSource.DEFAULT_INSTANCE
 * object, compared by identity rather than equals.
 */
package talvatra;

import javax.swing.tree.TreePath;

class RootNodeFilter implements TreePathFilter
{
	final MenuEditorPanel	owner;

	RootNodeFilter(MenuEditorPanel panel)
	{
		owner = panel;
	}

	public boolean accept(TreePath path)
	{
		return path.getLastPathComponent() != PathSource.DEFAULT_INSTANCE;
	}
}
