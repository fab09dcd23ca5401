package talvatra;

/**
 * The least drive applicability a shell path needs to be served.
 */
final class PathMode {
    public static final PathMode DEFAULT = new PathMode(RefreshLevel.commands);

    private final RefreshLevel minimum;

    private PathMode(RefreshLevel minimum) {
        this.minimum = minimum;
    }

    public static boolean accepts(RefreshLevel level, PathMode mode) {
        return RefreshLevel.isAtLeast(level, mode.minimum);
    }
}
