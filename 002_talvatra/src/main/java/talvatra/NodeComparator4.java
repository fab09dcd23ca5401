package talvatra;

final class NodeComparator4 extends AbstractNodeRenderer {

    public NodeComparator4() {
        super(ColumnNames.lock());
    }

    /**
     * Compares revision4 numbers with null handling, then applies the order flag.
     */
    public int compareValues(ChangeItem left, ChangeItem right, boolean order) {
        return CompareUtils.compareWithOrder(
                CompareUtils.compareNullSafe(left.getRevision4().getNumber(), right.getRevision4().getNumber()), order);
    }

    /**
     * The column text is the revision4 name.
     */
    protected String describe(ChangeItem node) {
        return node.getRevision4().getName();
    }
}
