package talvatra;

/**
 * Right-aligned column whose rows are sorted by a Long value taken from each row; a missing value
 * sorts first.
 */
public abstract class LongKeyComparator extends ValueRenderer {

    protected abstract Long toLong(Object row);

    protected LongKeyComparator(String header) {
        super(header);
    }

    public int compare(Object a, Object b, boolean asSecondary) {
        return CompareUtils.compareWithOrder(CompareUtils.compareNullSafe(toLong(a), toLong(b)), asSecondary);
    }
}
