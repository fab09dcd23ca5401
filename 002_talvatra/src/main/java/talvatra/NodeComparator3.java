package talvatra;

/**
 * Ranks an item by comparing the reference key's value with the item's key value. Items must be
 * RevisionItem.
 */
final class NodeComparator3 implements ItemRanker {

    // Fields =================================================================

    private final RevisionKey reference;

    // Setup ==================================================================

    public NodeComparator3(RevisionKey reference) {
        this.reference = reference;
    }

    // Operations =============================================================

    public int rank(ListItem item) {
        RevisionItem revisionItem = (RevisionItem) item;
        return CompareUtils.compare(reference.getValue(), revisionItem.getKey().getValue());
    }
}
