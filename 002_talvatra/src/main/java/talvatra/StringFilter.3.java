package talvatra;

/**
 * Predicate that decides whether a string is accepted.
 */
public interface StringFilter
{
    /**
     * Returns true if this filter accepts the given string
     * @param item the string to check
     * @return accept state
     */
    public boolean accepts(String item);
}
