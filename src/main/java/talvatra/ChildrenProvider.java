/*
 * Lists a tree node's children: listFor casts its argument to ParentNode and returns that node's
 * child list.
 */
package talvatra;

import java.util.List;

public class ChildrenProvider implements ObjectListProvider {
    public List getChildren(ParentNode parent) {
        return parent.getChildren();
    }

    public List listFor(Object parent) {
        return getChildren((ParentNode) parent);
    }
}
