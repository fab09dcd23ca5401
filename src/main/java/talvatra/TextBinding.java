/*
 * Keeps a text field in step with a bound object's display name; on change, the field is
 * overwritten only if the user has not edited it.
 */
package talvatra;

public final class TextBinding implements ChangeSetListener {
    private final FieldPanel source;
    private final Labelled binding;
    private String lastValue;

    public TextBinding(FieldPanel source, Labelled binding) {
        this.source = source;
        this.binding = binding;
    }

    public void onTargetChanged(ChangeEvent2 event) {
        String text = source.getNonEmptyText();
        String value = binding.getDisplayName();

        // Field text equal to the last value pushed means no user edit. lastValue follows the name
        // on every change, even when the field keeps the user's text.
        if (CompareUtils.equalsNullSafe(text, lastValue)) {
            // The text was not changed by the user
            source.setText2(value);
        }

        lastValue = value;
    }

    /**
     * Pushes the current name unconditionally and records it as the baseline for later edit
     * checks.
     */
    public void refresh() {
        lastValue = binding.getDisplayName();
        source.setText2(lastValue);
    }

    public void acceptChanges(TextFieldEditor editor) {
        editor.addDocumentListener2();
        editor.addListener(this);
    }

    public void acceptVisitor(BooleanPreference visitor) {
        visitor.addListener(this);
    }
}
