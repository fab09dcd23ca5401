/*
 * Ties a text-field editor to a Transformer that converts between values and text, and turns parse
 * failures into ItemException for the field. Reads go through a parse-format-parse round trip, and
 * reparseQuietly rewrites the field in formatted form while leaving unparsable text as typed.
 */
package talvatra;

import java.text.ParseException;

public class AbstractValue extends ModelPresenter {
    private final Transformer formatter;

    protected AbstractValue(TextFieldEditor component, Transformer formatter) {
        super(component, formatter.getColumns(), formatter.getFormatInfo());
        Guard.requireNonNull(formatter);
        // The field is editable only when the formatter reports zero columns.
        component.setEditable(formatter.getColumns() == 0);
        component.getTextComponent().addFocusListener(new FocusLostAdapter(this));
        if (formatter.getDocument() != null)
            component.getTextComponent().setDocument(formatter.getDocument());
        this.formatter = formatter;
    }

    protected final void applyText(Object value) {
        String text = formatValue(value);
        // Only differing text is written, so an unchanged value leaves the model's text untouched.
        if (!CompareUtils.equalsNullSafe(text, getModel().getField().getText()))
            getModel().setText(text);
    }

    final String formatValue(Object value) {
        return value != null ? formatter.format(value) : null;
    }

    protected final Object parseField() throws ItemException {
        // Parsing, formatting and parsing again yields the value the normalized text would give; a
        // null from getNonEmptyText stays null through both passes.
        return parseText(formatValue(parseText(getModel().getNonEmptyText())));
    }

    private void reparse() {
        try {
            applyText(parseText(getModel().getNonEmptyText()));
        } catch (ItemException ignore) {
        }
    }

    private Object parseText(String text) throws ItemException {
        if (text == null)
            return null;
        try {
            return formatter.parse(text);
        } catch (ParseException e) {
            throw new ItemException(getModel(), Messages.getInvalidValueMessage(getModel().getTitle()));
        }
    }

    static void reparseQuietly(AbstractValue invoker) {
        invoker.reparse();
    }
}
