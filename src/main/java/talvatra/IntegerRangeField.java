/*
 * Wraps a TextFieldEditor so its text reads and writes as an integer between an inclusive minimum
 * and maximum. Factories size the field from the bounds' digit counts and attach a right-aligned
 * formatter built on one shared "0" DecimalFormat. Reading parses the field, converts the result
 * to Integer and range-checks it, raising ItemException for invalid or out-of-range text. Writing
 * clamps the value into range before applying it. The static checkRange and parseInRange let
 * callers run checks without an instance.
 */
package talvatra;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * An field for numbers in a limited range.
 */
public class IntegerRangeField extends AbstractValue {

    /**
     * Created on first use by getFormat and shared by every field; the "0" pattern prints whole
     * numbers without grouping, e.g. 1234 as 1234.
     */
    private static NumberFormat format;

    private final Integer minimum;

    private final Integer maximum;

    public static NumberFormat getFormat() {
        if (format == null) {
            format = new DecimalFormat("0");
        }

        return format;
    }

    public static Transformer createField(int length, TextAlignment align) {
        return new FormatHandler(getFormat(), length, align);
    }

    public static IntegerRangeField create(String title, int min, int max) {
        return createWithRange(new TextFieldEditor(title), min, max);
    }

    public static IntegerRangeField createWithRange(TextFieldEditor tr, int min, int max) {
        // The field width is the larger DigitCounter.digitCount of the two bounds.
        return build(tr, Math.max(DigitCounter.digitCount(min), DigitCounter.digitCount(max)),
                min, max);
    }

    /**
     * A null bound leaves that side unchecked, and both bounds are always passed to the message.
     * Returns the value unchanged when it is in range; the check is inclusive at both ends.
     */
    public static int checkRange(IntegerRangeField field, int value, Integer min, Integer max)
            throws ItemException {
        if (min != null && value < min.intValue()) {
            throw new ItemException(field.getModel(), Messages.getValueOutOfRangeMessage(
                    field.getModel().getTitle(), field.formatValue(min), field.formatValue(max)));
        }

        if (max != null && value > max.intValue()) {
            throw new ItemException(field.getModel(), Messages.getValueOutOfRangeMessage(
                    field.getModel().getTitle(), field.formatValue(min), field.formatValue(max)));
        }

        return value;
    }

    /**
     * Works on raw text without a field instance. Unparsable text and an out-of-range number
     * produce different messages, both naming the bounds.
     */
    public static int parseInRange(String text, String fieldTitle, ComponentPanel fp, int min, int max)
            throws ItemException {
        int result;
        try {
            result = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new ItemException(fp, "Please enter a " + fieldTitle
                    + " in the range from " + min + " to " + max + ".");
        }

        if (!RangeUtil.isBetween(min, result, max)) {
            throw new ItemException(fp, "The entered " + fieldTitle
                    + " is not within the range from " + min + " to " + max
                    + ".");
        }

        return result;
    }

    IntegerRangeField(TextFieldEditor tr, Transformer f, int min, int max) {
        super(tr, f);
        // Bounds are always set here, so for instances the null checks in checkRange and
        // setIntValue never trigger.
        this.minimum = new Integer(min);
        this.maximum = new Integer(max);
    }

    /**
     * A null from parseField means an empty field and yields null. A non-Integer result is
     * converted through its string form; if that conversion throws NumberFormatException, the
     * invalid-value error is raised. Range failures from checkRange pass through unchanged.
     */
    public Integer getIntegerValue() throws ItemException {
        Object value = parseField();
        if (value == null) {
            return null;
        }

        try {
            Integer it;
            if (value instanceof Integer) {
                it = (Integer) value;
            } else {
                it = new Integer(value.toString());
            }

            checkRange(this, it.intValue(), minimum, maximum);
            return it;
        } catch (NumberFormatException e) {
            throw new ItemException(getModel(), Messages
                    .getInvalidValueMessage(getModel().getTitle()));
        }
    }

    /**
     * Unlike getIntegerValue, an empty field is an error here.
     */
    public int getIntValue() throws ItemException {
        Integer val = getIntegerValue();
        if (val == null) {
            throw new ItemException(getModel(), Messages.getTextEmptyMessage(getModel().getTitle()));
        }

        return val.intValue();
    }

    /**
     * Empty, invalid and out-of-range input all yield 0, so callers cannot tell a real 0 from a
     * failure.
     */
    public int getIntValueOrZero() {
        try {
            return getIntValue();
        } catch (ItemException e) {
            return 0;
        }
    }

    // The forms other panels call: getEditor() is getModel(), getValue() and getValueOrZero() are
    // getIntValue() and getIntValueOrZero().
    public TextFieldEditor getEditor() {
        return getModel();
    }

    public TextFieldEditor getField() {
        return getModel();
    }

    public int getValue() throws ItemException {
        return getIntValue();
    }

    public int getValueOrZero() {
        return getIntValueOrZero();
    }

    public void setValue(int value) {
        setIntValue(value);
    }

    /**
     * Clamps instead of rejecting: with range 1 to 10, setIntValue(15) shows 10 and
     * setIntValue(-3) shows 1.
     */
    public void setIntValue(int value) {
        if (minimum != null && value < minimum.intValue()) {
            value = minimum.intValue();
        } else if (maximum != null && value > maximum.intValue()) {
            value = maximum.intValue();
        }
        applyText(new Integer(value));
    }

    private static IntegerRangeField build(TextFieldEditor tr, int length, int min,
                                           int max) {
        return new IntegerRangeField(tr, createField(length,
                TextAlignment.RIGHT), min, max);
    }
}
