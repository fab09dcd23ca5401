/*
 * Holds a pair of corresponding line ranges, one for each side of a comparison, that can be moved
 * as a whole.
 */
package talvatra;

public final class LineRange {
    private int startLeft;
    private int endLeft;
    private int startRight;
    private int endRight;
    private final boolean sameLength;


    public LineRange(int startLeft, int endLeft, int startRight, int endRight, boolean sameLength) {
        // At least one side must not be inverted, and a sameLength range must span the same count
        // on both sides.
        Guard.checkCondition(startLeft <= endLeft || startRight <= endRight);
        Guard.checkCondition(!sameLength || endLeft - startLeft == endRight - startRight);
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startRight = startRight;
        this.endRight = endRight;
        this.sameLength = sameLength;
    }

    public int getStartLeft() {
        return startLeft;
    }

    public int getEndLeft() {
        return endLeft;
    }

    public int getStartRight() {
        return startRight;
    }

    public int getEndRight() {
        return endRight;
    }

    public boolean isSameLength() {
        return sameLength;
    }

    /**
     * Each side moves as a block, so spans and the sameLength rule stay valid; for example,
     * (3,5,10,12) shifted by 1 and -2 becomes (4,6,8,10).
     */
    public void shift(int deltaLeft, int deltaRight) {
        startLeft += deltaLeft;
        endLeft += deltaLeft;
        startRight += deltaRight;
        endRight += deltaRight;
    }
}
