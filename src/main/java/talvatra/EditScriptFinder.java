/*
 * Returns an edit cost from the d-path loop and leaves the found middle point in a SnakeBounds
 * that getEditScript exposes and that each call resets. The forward and backward states are both
 * initialized from the same input before the search. The backward diagonals are offset by delta,
 * so both searches meet on shared diagonals.
 */
package talvatra;

/**
 * Searches the middle snake of an edit script with a forward and a backward
 * search over the diagonals; after the cutoff it settles for the furthest
 * point reached.
 */
class EditScriptFinder {
    private final DiffEngine forwardSearch;
    private final MyersDiffState backwardSearch;
    private final SnakeBounds editScript;
    private final int cutoff;

    public EditScriptFinder(int sizeA, int sizeB, int cutoff) {
        this.cutoff = cutoff;
        forwardSearch = new DiffEngine(sizeA, sizeB);
        backwardSearch = new MyersDiffState(sizeA, sizeB);
        editScript = new SnakeBounds();
    }

    public SnakeBounds getEditScript() {
        return this.editScript;
    }

    public int computeEditDistance(IntRangeChecker input) throws CancelException {
        editScript.reset();
        forwardSearch.initialize(input);
        backwardSearch.initialize(input);
        // maxD caps the number of rounds. For example, min 3 and max 4 give delta -1 and maxD
        // ceil(3.5) = 4.
        int delta = input.getMin() - input.getMax();
        int maxD = (int) Math.ceil(((double) input.getMin() + input.getMax()) / 2);
        for (int d = 0; d <= maxD; d++) {
            // The sign of delta fixes the scan direction: for delta >= 0 the forward diagonals run
            // from d down to -d in steps of 2, otherwise from -d up to d.
            for (int k = delta >= 0 ? d : -d; delta >= 0 ? k >= -d : k <= d; k += delta >= 0 ? -2 : 2) {
                forwardSearch.followSnake(input, d, k);
                if (isWithinForwardRange(delta, k, d) && overlaps(k)) {
                    addSnake(editScript, forwardSearch, k);
                    // A forward overlap ends the search at the odd cost 2d - 1, and a backward one
                    // at the even cost 2d.
                    return 2 * d - 1;
                }
            }

            for (int k = delta >= 0 ? -d : d; delta >= 0 ? k <= d : k >= -d; k += delta >= 0 ? 2 : -2) {
                int k2 = k + delta;
                backwardSearch.followSnake(input, d, k2);
                if (isWithinBackwardRange(delta, k, d) && overlaps(k2)) {
                    addSnake(editScript, backwardSearch, k2);
                    return 2 * d;
                }
            }

            // Once d reaches cutoff the exact search stops, and finishPath returns an approximate
            // midpoint.
            if (d >= cutoff) {
                return finishPath(input, d, delta);
            }
        }

        // Reaching this point means no overlap was found within maxD rounds, and the precondition
        // rejects that.
        Preconditions.require(false);
        return 0; // just for the compiler
    }

    private boolean overlaps(int k) {
        return forwardSearch.xAt(k) >= backwardSearch.xAt(k);
    }

    /**
     * Picks the forward diagonal that got furthest and the backward diagonal with the largest
     * remaining cost. It keeps the forward point only when its distance is strictly greater, and
     * records the chosen point as an empty snake whose start and end are equal.
     */
    private int finishPath(IntRangeChecker input, int d, int delta) throws CancelException {
        int bestForwardK = findBestForwardDiagonal(d, delta);
        int bestBackwardK = findBestBackwardDiagonal(d, delta);
        if (forwardSearch.distance(bestForwardK) > backwardSearch.remainingCost(bestBackwardK)) {
            int x = forwardSearch.xAt(bestForwardK);
            int y = forwardSearch.yAt(bestForwardK);
            editScript.set(x, y, x, y);
            return 2 * d - 1;
        }

        int x = backwardSearch.xAt(bestBackwardK);
        int y = backwardSearch.yAt(bestBackwardK);
        // A negative coordinate is not a usable point, so the backward snakes over diagonals -d +
        // delta to d + delta are followed again before the point is read.
        if (x < 0 || y < 0) {
            backwardSearch.followSnakeFrom(input, -d + delta, d + delta);
            x = backwardSearch.xAt(bestBackwardK);
            y = backwardSearch.yAt(bestBackwardK);
        }
        editScript.set(x, y, x, y);
        return 2 * d;
    }

    private int findBestForwardDiagonal(int d, int delta) {
        // Starts at diagonal 0 with distance 0, so diagonal 0 is returned when no diagonal gets
        // past zero. Because the comparison is strict, ties keep the first diagonal scanned.
        int bestK = 0;
        int bestDistance = 0;
        for (int k = delta >= 0 ? d : -d; delta >= 0 ? k >= -d : k <= d; k += delta >= 0 ? -2 : 2) {
            int dist = forwardSearch.distance(k);
            if (dist > bestDistance) {
                bestK = k;
                bestDistance = dist;
            }
        }
        return bestK;
    }

    private int findBestBackwardDiagonal(int d, int delta) {
        // Defaults to diagonal delta when no remaining cost exceeds zero.
        int bestK = delta;
        int bestRemaining = 0;
        for (int k = delta >= 0 ? -d : d; delta >= 0 ? k <= d : k >= -d; k += delta >= 0 ? 2 : -2) {
            int kk = k + delta;
            int remaining = backwardSearch.remainingCost(kk);
            if (remaining > bestRemaining) {
                bestK = kk;
                bestRemaining = remaining;
            }
        }

        return bestK;
    }

    /**
     * The bounds span from the point on diagonal k to the corner (sizeA, sizeB), ordered per axis.
     * For x 5, y 3 and sizes 8 and 6 the bounds are (5, 3, 8, 6).
     */
    public static void addSnake(SnakeBounds bounds, DiffBase snake, int k) {
        bounds.set(Math.min(snake.xAt(k), snake.sizeA()),
                   Math.min(snake.yAt(k), snake.sizeB()),
                   Math.max(snake.xAt(k), snake.sizeA()),
                   Math.max(snake.yAt(k), snake.sizeB()));
    }

    /**
     * At d = 0 the range delta + 1 to delta - 1 is empty, so a forward overlap can only be found
     * from d = 1 on.
     */
    private static boolean isWithinForwardRange(int delta, int k, int d) {
        return k >= delta - (d - 1) && k <= delta + (d - 1);
    }

    /**
     * Called with the unshifted k, so it checks that the shifted diagonal k + delta lies within -d
     * to d.
     */
    private static boolean isWithinBackwardRange(int delta, int k, int d) {
        return k + delta >= -d && k + delta <= d;
    }
}
