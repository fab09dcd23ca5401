package talvatra;

import java.util.List;

/**
 * AutoscrollTree structure accessed through node handles.
 */
public interface NodeTree {

	List getChildren(NodeHandle parent);

	NodeHandle getNode(Object item);

	boolean containsItem(NodeHandle parent, Object item);

	void insertChild(NodeHandle parent, int index, NodeHandle child);

	void addChild(NodeHandle parent, NodeHandle child);

	int indexOf2(NodeHandle parent, Object handle);

}
