/*
 * Text-field value whose reads trim the parsed text. findText is a lenient form of getText and
 * getRequiredText a strict one.
 */
package talvatra;

public class TextSetting extends AbstractValue {
    public static final Transformer DEFAULT_TRANSFORMER = new IdentityTransformer();

    public TextSetting(TextFieldEditor field, Transformer transformer) {
        super(field, transformer);
    }

    public void setText(String s) {
        applyText(s);
    }

    public void assignText(String s) {
        setText(s);
    }

    public String getRequiredText() throws ItemException {
        String s = getText();
        // The check runs after trimming, so a whitespace-only entry also fails, with a message
        // naming the field's title.
        if (s == null || s.isEmpty()) {
            throw new ItemException(getModel(), Messages.getTextEmptyMessage(getModel().getTitle()));
        }
        return s;
    }

    public String getText() throws ItemException {
        Object v = parseField();
        // Null when nothing was parsed; otherwise trimmed, e.g. "  abc " becomes "abc".
        return v != null ? String.valueOf(v).trim() : null;
    }

    public final String findText() {
        try {
            return getText();
        } catch (ItemException e) {
            // Parse errors become null here, so callers cannot tell them apart from an empty
            // field.
            return null;
        }
    }

    /**
     * All four getters return the same model object.
     */
    public final TextFieldEditor getEditor() {
        return getModel();
    }

    public final TextFieldEditor getField() {
        return getModel();
    }

    public final TextFieldEditor getLabel() {
        return getModel();
    }

    public final TextFieldEditor getComponent() {
        return getModel();
    }
}
