/*
 * Builds the four BorderedLabel variants (no edge, left, right, both) for one label, one key pair
 * and one color mapper. Each variant holds a reference back to this set, which lets BorderedLabel
 * move between variants through the getters.
 */
package talvatra;

public final class CellStyleSet
{
    private final BorderedLabel normalStyle;
    private final BorderedLabel leftStyle;
    private final BorderedLabel rightStyle;
    private final BorderedLabel bothStyle;

    public CellStyleSet(OptionValue leftKey, OptionValue rightKey, String label, ItemMapper colors)
    {
        // Passing this during construction works because the BorderedLabel constructor only
        // null-checks and stores the set; the getters are used later, once all four fields are
        // assigned.
        normalStyle = new BorderedLabel(this, leftKey, rightKey, false, false, label, colors);
        leftStyle = new BorderedLabel(this, leftKey, rightKey, true, false, label, colors);
        rightStyle = new BorderedLabel(this, leftKey, rightKey, false, true, label, colors);
        bothStyle = new BorderedLabel(this, leftKey, rightKey, true, true, label, colors);
    }

    public BorderedLabel getNormalStyle()
    {
        return normalStyle;
    }

    public BorderedLabel getLeftStyle()
    {
        return leftStyle;
    }

    public BorderedLabel getRightStyle()
    {
        return rightStyle;
    }

    public BorderedLabel getBothStyle()
    {
        return bothStyle;
    }
}
