package talvatra;

import java.util.List;

/**
 * Diff content that compares the lines of a document with a list of extra lines (such as the
 * common ancestor's) through their pool ids; the document gives the width, the extra lines the
 * height.
 */
public final class LineSequence implements DiffSource, ViewModel, IndexedLabelProvider {
    private final int[] leftIndices;
    private final int[] rightIndices;

    private final EntryList leftSource;
    private final List rightLines;

    private final int kind;

    public LineSequence(int[] leftIndices, int[] rightIndices, EntryList leftSource, List rightLines, int kind) {
        Guard.requireNonNull(leftSource);
        Guard.requireNonNull(rightLines);

        this.leftIndices = leftIndices;
        this.rightIndices = rightIndices;
        this.leftSource = leftSource;
        this.rightLines = rightLines;
        this.kind = kind;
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
        return ((NewlineTerminatedLine) this.rightLines.get(index)).getLabel();
    }

    /**
     * Two cells count as selectable only when their texts are equal.
     */
    public boolean isSelectable(int left, int right) {
        return labelFor(left).equals(descriptionFor(right));
    }
}
