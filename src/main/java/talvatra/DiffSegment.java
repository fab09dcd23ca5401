package talvatra;

/**
 * One segment of a three-way comparison: the line range on the left (first) side, on the right
 * (second) side and in the common ancestor, and which sides have a change here.
 */
final class DiffSegment {
    private final int leftStart;
    private final int leftEnd;
    private final int rightStart;
    private final int rightEnd;
    private final int ancestorStart;
    private final int ancestorEnd;
    private final boolean left;
    private final boolean right;

    public DiffSegment(int leftStart, int leftEnd, int rightStart, int rightEnd, int ancestorStart, int ancestorEnd,
                       boolean left, boolean right) {
        this.leftStart = leftStart;
        this.leftEnd = leftEnd;
        this.rightStart = rightStart;
        this.rightEnd = rightEnd;
        this.ancestorStart = ancestorStart;
        this.ancestorEnd = ancestorEnd;
        this.left = left;
        this.right = right;
    }

    public int getLeftStart() {
        return leftStart;
    }

    public int getLeftEnd() {
        return leftEnd;
    }

    public int getRightStart() {
        return rightStart;
    }

    public int getRightEnd() {
        return rightEnd;
    }

    public int getAncestorStart() {
        return ancestorStart;
    }

    public int getAncestorEnd() {
        return ancestorEnd;
    }

    public boolean hasLeft() {
        return left;
    }

    public boolean hasRight() {
        return right;
    }
}
