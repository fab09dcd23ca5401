package talvatra;

/**
 * Tells whether two lines are alike enough to count as a changed line rather than a removed and an
 * added one.
 */
public interface DiffProvider {
    boolean isSimilar(String base, String aNew, MatchOptions options) throws CancelException;
}
