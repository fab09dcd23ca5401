package talvatra;

/**
 * A holder for an object value.
 * <p/>
 * Provides a <code>getValue</code> and a <code>setValue()</code> method for simply holding an object value.
 * May be used to create a value for an anonymous inner class.
 * <p>
 * The holder accepts null values unless it is created with the
 * {@link #ValueHolder(Object, boolean)} constructor and <code>true</code> is passed as second argument.
 * </p>
 */
public class ValueHolder {
    private final boolean checkNulls;
    /**
     * This is null only while checkNulls is false.
     */
    private Object value;
    
    public ValueHolder () {
        // This holder accepts null.
        this (null, false);
    }
    
    public ValueHolder (Object value) {
        this (value, false);
    }

    /**
     * Optionally rejects null values in calls to <code>setValue()</code>.
     * <code>checkNulls</code> can be set to <code>true</code> to make sure there is no null value
     * in the holder.
     *
     * @param value     the value to hold
     * @param checkNulls    <code>true</code> to make sure there is no null value.
     */
    public ValueHolder (Object value, boolean checkNulls) {
        this.checkNulls = checkNulls;
        // setValue is used here so that the initial value is checked against checkNulls too.
        setValue (value);
    }

    /**
     * Gets the value held by this holder.
     *
     * @return  the value held by this holder.
     */
    public Object getValue () {
        return this.value;
    }

    /**
     * Sets the value stored in this holder.
     *
     * @param value     the new value for this holder.
     */
    public void setValue (Object value) {
        if (this.checkNulls) {
            // With checkNulls set, a null value is rejected and the old value is kept.
            Guard.requireNonNull (value);
        }
        this.value = value;
    }
}
