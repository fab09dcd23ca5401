/*
 * Tree node contract that adds a label, item and child lists, and a root.
 */
package talvatra;

import java.util.List;

public interface TreeItem extends ParentNode {

    String getLabel();

    List getItems();

    List getChildren();

    RepositoryPath getRoot();
}
