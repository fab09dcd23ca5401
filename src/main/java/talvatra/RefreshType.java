package talvatra;

/**
 * When a window refreshes on activation: not at all, at once, or after its timer.
 */
public final class RefreshType {
    public static final RefreshType NONE = new RefreshType("none");
    public static final RefreshType IMMEDIATE = new RefreshType("immediate");
    public static final RefreshType TIMED = new RefreshType("timed");

    private final String name;

    private RefreshType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
