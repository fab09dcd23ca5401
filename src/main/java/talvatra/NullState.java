package talvatra;

/**
 * Default state: editable, hidden, and breaking words at characters.
 */
final class NullState implements State {
    public boolean isActive() {
        return false;
    }

    public WordBreakMode getSelection() {
        return WordBreakMode.CHARACTER;
    }

    public boolean isVisible() {
        return false;
    }
}
