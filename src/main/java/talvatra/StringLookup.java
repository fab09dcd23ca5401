package talvatra;

public interface StringLookup {
    /**
     * Returns the column spec for the given base string.
     */
    public ColumnSpec lookup(String base);
}
