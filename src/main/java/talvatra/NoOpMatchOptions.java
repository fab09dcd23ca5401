/*
 * MatchOptions implementation whose refresh method does nothing when called.
 */
package talvatra;

public class NoOpMatchOptions implements MatchOptions {
    public void refresh() {
    }
}
