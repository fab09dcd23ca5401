package talvatra;

/**
 * Read-only queries. Nothing in this interface changes state.
 */
public interface State {
    boolean isActive();

    WordBreakMode getSelection();

    boolean isVisible();
}
