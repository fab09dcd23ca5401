package talvatra;

import java.util.List;

/**
 * A tree node whose child nodes a tree lists.
 */
public interface ParentNode {

    List getChildren();
}
