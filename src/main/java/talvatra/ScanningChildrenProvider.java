/*
 * Supplies tree children, standing in a single Scanning placeholder for nodes whose real children
 * are not yet sorted or being scanned.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

final class ScanningChildrenProvider implements ObjectListProvider {
    public ScanningChildrenProvider() {
        super();
    }

    /**
     * Placeholders have no children. Nodes that are neither sorted, being scanned nor
     * ResolvedRevisionNode get one placeholder child instead of their real children.
     */
    public List childrenOf(TreeNode2 node) {
        if (node instanceof UnscannedPlaceholder)
            return Collections.EMPTY_LIST;
        else {
            if (node.isSorted() || node.isScanning() || node instanceof ResolvedRevisionNode)
                return node.getChildren();
            UnscannedPlaceholder placeholder;
            if (node instanceof ResolvedRevisionNode && ((ResolvedRevisionNode) node).getLabel() != null)
                placeholder = new UnscannedPlaceholder(node, ((ResolvedRevisionNode) node).getLabel());
            else
                placeholder = new UnscannedPlaceholder(node, Messages.withSpacedEllipsis("Scanning"));
            // A new placeholder is built on each call from the node and a Scanning label with a
            // spaced ellipsis.
            return Collections.singletonList(placeholder);
        }
    }

    public List listFor(Object value) {
        // Values that are not TreeNode2 fail the cast.
        return childrenOf((TreeNode2) value);
    }
}
