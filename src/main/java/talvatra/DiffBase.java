package talvatra;

/**
 * One direction of the diagonal search for the shortest edit script (the greedy
 * difference algorithm). For each diagonal k (k = x - y) it keeps the furthest x reached so
 * far; each step moves one edit further on a diagonal and then follows the run of equal lines
 * (the snake) as far as it goes. The subclasses decide the direction.
 */
abstract class DiffBase {
    private final IntRangeArray furthest;
    private int snakeStartX;
    private int snakeStartY;

    protected DiffBase(IntRangeArray furthest) {
        this.furthest = furthest;
    }

    /**
     * Returns the x a step with d edits reaches on diagonal k, before the snake.
     */
    protected abstract int nextX(IntRangeArray furthest, int k, int d);

    /**
     * Follows equal lines from (x, y) and returns the x where the run ends.
     */
    protected abstract int slide(IntRangeChecker input, int x, int y) throws CancelException;

    /**
     * Sets up the values the first step reads.
     */
    protected abstract void seed(IntRangeChecker input, IntRangeArray furthest);

    public final void initialize(IntRangeChecker input) {
        seed(input, furthest);
    }

    /**
     * Takes the step with d edits on diagonal k and follows its snake.
     */
    public final void followSnake(IntRangeChecker input, int d, int k) throws CancelException {
        int x = nextX(furthest, k, d);
        snakeStartX = x;
        snakeStartY = x - k;
        furthest.set(k, slide(input, x, x - k));
    }

    /**
     * Takes the steps on the diagonals fromK, fromK + 2, ..., toK, which lie d = (toK - fromK) / 2
     * edits away.
     */
    public final void followSnakeFrom(IntRangeChecker input, int fromK, int toK) throws CancelException {
        int d = (toK - fromK) / 2;
        for (int k = fromK; k <= toK; k += 2) {
            followSnake(input, d, k);
        }
    }

    public final int xAt(int k) {
        return furthest.get(k);
    }

    public final int yAt(int k) {
        return furthest.get(k) - k;
    }

    /**
     * x where the last followed snake started.
     */
    public final int sizeA() {
        return snakeStartX;
    }

    /**
     * y where the last followed snake started.
     */
    public final int sizeB() {
        return snakeStartY;
    }
}
