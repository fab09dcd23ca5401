package talvatra;

/**
 * The owner of a "newer or equal" revision list: told the revision chosen in the list, and asked
 * which one is chosen.
 */
interface FilterSource {
    void select(Rankable revision);

    Rankable getSourceList();
}
