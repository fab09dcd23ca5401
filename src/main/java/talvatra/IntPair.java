package talvatra;

/**
 * Line mapping of two sequences that are compared as they are: every index stands for its own line. The first
 * count is the left sequence's length, the second the right one's.
 */
final class IntPair implements LineMapping {
    private final int first;
    private final int last;

    IntPair(IntRangeChecker sizes) {
        this(sizes.getMin(), sizes.getMax());
    }

    IntPair(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public int lineStart(int index) {
        return index;
    }

    public int lineEnd(int index) {
        return index;
    }

    public int firstLine() {
        return first;
    }

    public int lastLine() {
        return last;
    }
}
