/*
 * Contract for testing a pattern against a match type and options; a check may end with
 * CancelException.
 */
package talvatra;

public interface PathMatcher {
    boolean isSimilar(String pattern, String matchType, MatchOptions includeSubAreas2)
    throws CancelException;
}
