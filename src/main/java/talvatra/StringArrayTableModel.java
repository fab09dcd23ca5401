/*
 * Compares two string arrays by element for a sequence comparison. getMin and getMax give the left
 * and right lengths, isWithin compares a left element with a right one, and the two Equals methods
 * compare within one side. setValues must come first, since the arrays start null.
 */
package talvatra;

public final class StringArrayTableModel implements IndexedValueSource, SequenceComparator {
    private MatchOptions matchOptions;
    private String[] leftValues;
    private String[] rightValues;

    public int getMin() {
        return leftValues.length;
    }

    public int getMax() {
        return rightValues.length;
    }

    public boolean isWithin(int i, int i1) throws CancelException {
        // Runs before every cross comparison, so a CancelException from the options ends the
        // comparison.
        matchOptions.refresh();
        return leftValues[i].equals(rightValues[i1]);
    }

    public Object getValueAt(int i) {
        return leftValues[i];
    }

    public Object getRowObject(int i) {
        return rightValues[i];
    }

    public boolean originalEquals(int i, int i1) {
        return leftValues[i].equals(leftValues[i1]);
    }

    public boolean modifiedEquals(int i, int i1) {
        return rightValues[i].equals(rightValues[i1]);
    }

    public void setValues(String[] leftValues, String[] rightValues, MatchOptions matchOptions) {
        this.leftValues = leftValues;
        this.rightValues = rightValues;
        this.matchOptions = matchOptions;
    }

}
