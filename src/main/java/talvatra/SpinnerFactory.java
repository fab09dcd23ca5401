/*
 * Static factory for form editors: integer and decimal range fields, text labels, and file
 * selection and path fields. Numeric fields size themselves to the wider of their min and max as
 * text. Every editor takes a column count from a static default when that default is set. No
 * method here changes the statics, so alignment stays RIGHT, padding stays on, and both size
 * defaults stay unset.
 */
package talvatra;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SpinnerFactory {

    private static TextAlignment alignment = TextAlignment.RIGHT;
    private static boolean padNumbers = true;
    private static Integer defaultWidth;
    private static Integer defaultHeight;

    public static IntegerRangeField createIntegerSpinner(String label, int min, int max) {
        return createPatternedIntegerSpinner(label, (String) null, min, max);
    }

    public static IntegerRangeField createPatternedIntegerSpinner(String label, String pattern,
                                                                  int min, int max) {
        // The width comes from the bounds as text, including a minus sign. min -5 and max 100 give
        // lengths 2 and 3, so the length is 3.
        int minLength = String.valueOf(min).length();
        int maxLength = String.valueOf(max).length();
        // Without padding the length is 0, and no LimitedTextFieldModel is used.
        int length = padNumbers ? Math.max(minLength, maxLength) : 0;

        Transformer transformer = IntegerRangeField.createField(length, alignment);
        if (length > 0) {
            // With padding, the transformer is wrapped and the computed length is passed as both
            // limits.
            transformer = new LimitedTextFieldModel(transformer, length, length);
        }

        TextFieldEditor model;
        // A pattern selects the patterned editor; createIntegerSpinner passes null and gets a
        // plain one.
        if (pattern != null) {
            model = new PatternTextFieldEditor(label, pattern);
        } else {
            model = new TextFieldEditor(label);
        }
        model.initialize();
        IntegerRangeField editor = new IntegerRangeField(model, transformer, min, max);
        // Integer and decimal fields take the width default, while labels and file fields take the
        // height default.
        applyDefaultWidth(editor);
        return editor;
    }

    public static DoubleRangeField createDecimalSpinner(String label, String pattern,
                                                        double min, double max) {
        return createFormattedDecimalSpinner(label, new DecimalFormat(pattern), min, max);
    }

    public static DoubleRangeField createFormattedDecimalSpinner(String label, NumberFormat format,
                                                                 double min, double max) {
        // Length is measured on the formatted bounds. Pattern "0.00" with 0 and 99.5 gives "0.00"
        // and "99.50", so 5.
        int minLength = format.format(min).length();
        int maxLength = format.format(max).length();
        int length = padNumbers ? Math.max(minLength, maxLength) : 0;

        // Unlike the integer case, the length goes to FormatHandler even when it is 0, and no
        // extra wrapping is added.
        FormatHandler transformer = new FormatHandler(format, length, alignment);
        TextFieldEditor model = new TextFieldEditor(label);
        model.initialize();
        DoubleRangeField editor = new DoubleRangeField(model, transformer, min, max);
        applyDefaultWidth(editor);
        return editor;
    }

    public static TextSetting createLabel(String text) {
        // No width is passed, so the label uses the default transformer with no length limit.
        return createAlignedLabel(text, (Integer) null);
    }

    private static TextSetting createAlignedLabel(String text, Integer width) {
        // Padding applies only when a width is given and padding is on; otherwise it is 0.
        int padding = padNumbers && width != null ? width.intValue() : 0;
        Transformer transformer;
        if (width != null) {
            transformer = new LimitedTextFieldModel(TextSetting.DEFAULT_TRANSFORMER, width, padding);
        } else {
            transformer = TextSetting.DEFAULT_TRANSFORMER;
        }
        TextFieldEditor model = new TextFieldEditor(text);
        model.initialize();
        TextSetting editor = new TextSetting(model, transformer);
        applyDefaultHeight(editor);
        return editor;
    }

    public static FileChooserPresenter createSelectionField(String label, FileResolver listModel, ActionSource context) {
        FileChooserField model = new FileChooserField(label, listModel, context);
        FileChooserPresenter editor = new FileChooserPresenter(model);
        applyDefaultHeight(editor);
        return editor;
    }

    public static FileSetting createNamedField(String label, ActionSource context) {
        FileSetting editor = new FileSetting(new PathField(label, context));
        applyDefaultHeight(editor);
        return editor;
    }

    private static void applyDefaultWidth(ModelPresenter editor) {
        if (defaultWidth != null) {
            editor.getModel().setColumns(defaultWidth.intValue());
        }
    }

    private static void applyDefaultHeight(ModelPresenter editor) {
        if (defaultHeight != null) {
            // Uses the height default with the same setColumns call that applyDefaultWidth makes.
            editor.getModel().setColumns(defaultHeight.intValue());
        }
    }

}
