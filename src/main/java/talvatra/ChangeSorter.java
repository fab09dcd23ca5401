/*
 * Labels and sorts rows by change type. The label is the type's name, while ordering uses
 * ModeOrderComparator rather than comparing those names.
 */
package talvatra;

final class ChangeSorter extends AbstractNodeRenderer {
    public ChangeSorter() {
        super("Change");
    }

    protected String getSortKey(ChildEntryWrapper item) {
        return item.getEntry().getChangeType().getName();
    }

    public int compareChanges(ChildEntryWrapper item1, ChildEntryWrapper item2, boolean ascending) {
        FragmentChangeType changeType1 = item1.getEntry().getChangeType();
        FragmentChangeType changeType2 = item2.getEntry().getChangeType();

        int result = ModeOrderComparator.INSTANCE.compare(changeType1, changeType2);
        // ascending flips the sign: a comparator result of 1 becomes -1, so ascending order is the
        // reverse of the comparator's order.
        return result * (ascending ? -1 : +1);
    }

    protected String renderText(Object item) {
        return getSortKey((ChildEntryWrapper) item);
    }

    public int compare(Object o1, Object o2, boolean ascending) {
        return compareChanges((ChildEntryWrapper) o1, (ChildEntryWrapper) o2, ascending);
    }
}
