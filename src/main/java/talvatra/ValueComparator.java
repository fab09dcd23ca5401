/*
 * Orders RevisionRange3 values by their to value alone, ascending; for example, to 5 comes before
 * to 9. Ranges with equal to values compare as 0, whatever their other fields.
 */
package talvatra;

import java.util.Comparator;

class ValueComparator implements Comparator {
    public int compareByValue(final RevisionRange3 revisionRange, final RevisionRange3 other) {
        int n;
        if (revisionRange.getTo() < other.getTo()) {
            n = -1;
        }
        else if (revisionRange.getTo() > other.getTo()) {
            n = 1;
        }
        else {
            n = 0;
        }
        return n;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareByValue((RevisionRange3)o, (RevisionRange3)o2);
    }
}
