/*
 * Table column for ChangeItem lock info: it shows the label from getRevision4 and sorts by that
 * object's integer priority, passed through null-safe comparison and then through the order flag.
 */
package talvatra;

final class LockColumn extends AbstractNodeRenderer {

    public LockColumn() {
        super(ColumnNames.lock());
    }

    public int compare(Object left, Object right, boolean order) {
        return CompareUtils.compareWithOrder(
                CompareUtils.compareNullSafe(new Integer(((ChangeItem) left).getRevision4().getPriority()), new Integer(((ChangeItem) right).getRevision4().getPriority())), order);
    }

    protected String renderText(Object node) {
        return ((ChangeItem) node).getRevision4().getLabel();
    }
}
