package talvatra;

/**
 * Ranks an item by comparing the reference key's value with the item's key value. Items must be
 * AbstractTreeNode2.
 */
final class NodeComparator3 implements NodeKey {

    // Fields =================================================================

    private final Sortable reference;

    // Setup ==================================================================

    public NodeComparator3(Sortable reference) {
        this.reference = reference;
    }

    // Operations =============================================================

    public int compareTo(AvlNode item) {
        AbstractTreeNode2 revisionItem = (AbstractTreeNode2) item;
        return CompareUtils.compareLong(reference.getOrder(), revisionItem.getContent().getOrder());
    }
}
