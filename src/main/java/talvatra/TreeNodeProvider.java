/*
 * Lists the tree's rows filtered for the given context.
 */
package talvatra;

import java.util.List;

class TreeNodeProvider implements ItemLister {
    final FlagChange tree;

    TreeNodeProvider(FlagChange tree) {
        this.tree = tree;
    }

    public List list(RendererFactory context) {
        return FlagChange.filterRowsOf(tree, context);
    }
}
