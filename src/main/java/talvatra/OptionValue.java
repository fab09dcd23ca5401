/*
 * Wraps a string so that toString returns it unchanged, even when it is null.
 */
package talvatra;

public final class OptionValue
{
    private final String value;

    public OptionValue(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return value;
    }
}
