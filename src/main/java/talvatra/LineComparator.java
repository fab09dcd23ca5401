package talvatra;

/**
 * Pairs two index arrays with two entry lists for comparing sequences. Width counts left indices
 * and height counts right indices. Labels come from the left list and descriptions from the right,
 * and a pair of positions is selectable when both lists give the same item name there. createView
 * hands kind and both arrays to an IndexedSequenceComparator.
 */
public final class LineComparator implements DiffSource, ViewModel, IndexedLabelProvider {
    private final int kind;
    private final int[] leftIndices;
    private final int[] rightIndices;

    private final EntryList leftSource;
    private final EntryList rightSource;

    public LineComparator(int kind, int[] leftIndices, int[] rightIndices, EntryList leftSource, EntryList rightSource) {
        Guard.requireNonNull(leftSource);
        Guard.requireNonNull(rightSource);

        this.kind = kind;
        // The arrays are kept as given and are not null-checked, unlike the two sources.
        this.leftIndices = leftIndices;
        this.rightIndices = rightIndices;

        this.leftSource = leftSource;
        this.rightSource = rightSource;
    }

    public SequenceComparator createView(MatchOptions options) {
        return new IndexedSequenceComparator(this.kind, this.leftIndices, this.rightIndices, options);
    }

    public int getWidth() {
        return this.leftIndices.length;
    }

    public int getHeight() {
        return this.rightIndices.length;
    }

    public String labelFor(int index) {
        return this.leftSource.getItemName(index);
    }

    public String descriptionFor(int index) {
        return this.rightSource.getItemName(index);
    }

    public boolean isSelectable(int left, int right) {
        return this.leftSource.getItemName(left).equals(this.rightSource.getItemName(right));
    }

    public EntryList getLeftSource() {
        return this.leftSource;
    }

    public EntryList getRightSource() {
        return this.rightSource;
    }
}
