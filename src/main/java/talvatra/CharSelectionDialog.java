package talvatra;

/**
 * Multi-line editor of a pattern list: the patterns are shown and edited as text separated by the
 * given delimiter.
 */
final class CharSelectionDialog extends TextAreaField {
    private final char delimiter;

    CharSelectionDialog(String label, char delimiter) {
        super(label);
        this.delimiter = delimiter;
    }

    public void applyValue(PatternList patterns) {
        setText2(patterns.join(delimiter));
    }

    public PatternList getTextArea() {
        return new PatternList(getText3(), delimiter);
    }
}
