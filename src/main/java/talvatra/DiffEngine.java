/*
 * Edit-distance search that keeps, for each diagonal, the furthest x reached, all in one
 * IntRangeArray sized by the sum of both lengths.
 */
package talvatra;

class DiffEngine extends DiffBase {

    public DiffEngine(int length1, int length2) {
        super(new IntRangeArray(length1 + length2));
    }

    /**
     * Takes x unchanged from diagonal k+1 when k is -d, or when k is not d and t[k-1] is below
     * t[k+1]; otherwise it takes t[k-1] plus one.
     */
    protected int nextX(final IntRangeArray t, final int diagonal, final int distance) {
        if (diagonal != -distance && (diagonal == distance || t.get(diagonal - 1) >= t.get(diagonal + 1)))
            return t.get(diagonal - 1) + 1;
        else
            return t.get(diagonal + 1);
    }

    /**
     * Follows the diagonal while the checker accepts the next pair and both coordinates stay below
     * px's limits, then returns the final x.
     */
    protected int slide(final IntRangeChecker px, int x, int y) throws CancelException {

        while (x < px.getMin() && y < px.getMax() && px.isWithin(x + 1, y + 1)) {
            x++;
            y++;
        }

        return x;
    }

    protected final void seed(final IntRangeChecker px, final IntRangeArray t) {
        // With d = 0 and k = 0, nextX reads t at 1, so the search starts at x = 0.
        t.set(1, 0);
    }

    public int distance(final int d) {
        return xAt(d) + yAt(d);
    }
}
