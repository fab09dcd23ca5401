package talvatra;

/**
 * Table model of a view.
 */
public interface ViewModel {

    /**
     * Create content which can be used to fill a view.
     *
     * @param matchOptions match options
     * @return view content
     */
    SequenceComparator createView(MatchOptions matchOptions);

    /**
     * Returns the width of the <i>data part</i> of the matrix.
     *
     * @return width of the data part of the matrix.
     */
    int getWidth();

    /**
     * Returns the height of the <i>data part</i> of the matrix.
     *
     * @return height of the data part of the matrix.
     */
    int getHeight();

    /**
     * Returns whether the specified cell is "selectable".
     *
     * @param y the row
     * @param x the column
     * @return true if the cell is selectable, false if not.
     */
    public boolean isSelectable(int y, int x);
}
