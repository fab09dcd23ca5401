package talvatra;

/**
 * A preference that can be either true or false.
 */
public final class BooleanPreference extends ActionButton
{

    /**
     * Creates a preference with the checkbox factory and no item list.
     *
     * @param caption    the caption
     * @param trueLabel  the label shown for the given value
     * @param falseLabel the label shown for the opposite value
     * @param value      the current preference value
     *
     * @return the preference that was created
     */
	public static BooleanPreference create(String caption, String trueLabel, String falseLabel, boolean value)
    {
        // The checkbox variant has no item list.
        return new BooleanPreference(caption, trueLabel, falseLabel, ALL_HORIZONTAL, null, value);
    }

    /**
     * Creates a preference with the radio factory and a new item list.
     *
     * @param caption       the caption
     * @param trueLabel     the label shown for the given value
     * @param falseLabel    the label shown for the opposite value
     * @param value         the current preference value
     *
     * @return the preference that was created
     */
	public static BooleanPreference createDefault(String caption, String trueLabel, String falseLabel, boolean value)
    {
        return createWith(caption, trueLabel, falseLabel, new FlatItemList(), value);
    }

    /**
     * Creates a preference with the radio factory and the given item list.
     *
     * @param caption       the caption
     * @param trueLabel     the label shown for the given value
     * @param falseLabel    the label shown for the opposite value
     * @param rightToLeft   the item list
     * @param value         the current preference value
     *
     * @return the preference that was created
     */
	public static BooleanPreference createWith(String caption, String trueLabel, String falseLabel,
			FlatItemList rightToLeft, boolean value)
    {
        return new BooleanPreference(caption, trueLabel, falseLabel, VERTICAL, rightToLeft, value);
    }

    //
    // Construction
    //

	private BooleanPreference(String caption, String trueLabel, String falseLabel,
			NamedPanelFactory factory, FlatItemList rightToLeft, boolean value)
    {
        // Two entries are added: the first label maps to the given value and the second to its
        // opposite, so which label means true depends on the argument.
        super(caption, factory, EqualityStrategy.NULL_SAFE, rightToLeft);

        addEntry(trueLabel, Boolean.valueOf(value));
        addEntry(falseLabel, Boolean.valueOf(!value));
    }

    //
    // Value management
    //

    public void setFlag(boolean value)
    {
        // This updates the entry keyed by TRUE and not the current value.
        setItemEnabled(Boolean.TRUE, value);
    }

    public void setValue(boolean value)
    {
        setValue(Boolean.valueOf(value));
    }

    public boolean isEnabled2()
    {
        // The stored value must be a Boolean, or the cast fails.
        return ((Boolean) getValue()).booleanValue();
    }

    // The forms the settings panels call: registerWith.
    public void addComponents(MnemonicAssigner assigner)
    {
        registerWith(assigner);
    }

    public void registerItems(MnemonicAssigner assigner)
    {
        registerWith(assigner);
    }

    public void register(MnemonicAssigner assigner)
    {
        registerWith(assigner);
    }

    public boolean isSelected()
    {
        return isEnabled2();
    }
}
