/*
 * Text field value that parses to a Double inside a fixed minimum and maximum and writes doubles
 * back as text; empty and non-finite entries count as no value, and requireValue turns no value
 * into an error.
 */
package talvatra;

public class DoubleRangeField extends AbstractValue {
    private final Double minimum;
    private final Double maximum;

    public DoubleRangeField(TextFieldEditor item, Transformer formatter, double minimum, double maximum) {
        super(item, formatter);
        this.minimum = new Double(minimum);
        this.maximum = new Double(maximum);
    }

    public Double parseValue() throws ItemException {
        Object rawValue = parseField();
        if (rawValue == null) {
            return null;
        }
        try {
            // A Double is kept as is; any other object goes through its toString, so text such as
            // "abc" raises NumberFormatException, which the catch below reports as an invalid
            // value.
            Double value = rawValue instanceof Double ? (Double) rawValue : new Double(rawValue.toString());
            if (value == null) {
                return null;
            }
            // NaN and the infinities count as no value rather than as out of range, so a required
            // field then fails with the empty-text message.
            if (!NumberChecks.isFinite(value.doubleValue())) {
                return null;
            }
            // The constructor always sets both bounds, so this test runs on every finite value;
            // the message shows both bounds through formatValue.
            if (this.minimum != null && this.maximum != null && !RangeUtil.contains(this.minimum.doubleValue(), value.doubleValue(), this.maximum.doubleValue())) {
                throw new ItemException(getModel(), Messages.getValueOutOfRangeMessage(getModel().getTitle(), formatValue(this.minimum), formatValue(this.maximum)));
            }
            return value;
        } catch (NumberFormatException e) {
            throw new ItemException(getModel(), Messages.getInvalidValueMessage(getModel().getTitle()));
        }
    }

    public double getRequiredValue() throws ItemException {
        return requireValue(Messages.getTextEmptyMessage(getModel().getTitle()));
    }

    public void setValue(double value) {
        // A non-finite double clears the field, which parseValue reads back as no value.
        if (!NumberChecks.isFinite(value)) {
            applyText(null);
        } else {
            applyText(new Double(value));
        }
    }

    public double requireValue(String message) throws ItemException {
        Double value = parseValue();
        if (value == null) {
            throw new ItemException(getModel(), message);
        }
        return value.doubleValue();
    }
}
