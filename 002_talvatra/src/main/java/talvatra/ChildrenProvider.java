package talvatra;

import java.util.List;

/**
 * Children come straight from the parent; the Object overload throws ClassCastException for other
 * types.
 */
public class ChildrenProvider implements ChildrenSource {
    public List getChildren(ParentNode parent) {
        return parent.getChildren();
    }

    public List getChildren(Object parent) {
        return getChildren((ParentNode) parent);
    }
}
