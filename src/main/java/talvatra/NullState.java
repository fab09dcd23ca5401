/*
 * Comparison settings with every option off: whitespace is kept, inner lines are not trimmed, and
 * words break at each character.
 */
package talvatra;

final class NullState implements State {
    public boolean isIgnoreWhitespaces() {
        return false;
    }

    public WordBreakMode getSelection() {
        return WordBreakMode.CHARACTER;
    }

    public boolean isTrimInnerLines() {
        return false;
    }
}
