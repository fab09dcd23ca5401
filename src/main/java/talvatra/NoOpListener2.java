package talvatra;

/**
 * MatchOptions implementation whose refresh does nothing, for callers that need no update.
 */
public class NoOpListener2 implements MatchOptions {
    public void refresh() {
    }
}
