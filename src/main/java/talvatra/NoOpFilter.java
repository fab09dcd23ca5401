/*
 * String filter that rejects every input by returning false for each string.
 */
package talvatra;

final class NoOpFilter implements StringFilter {
  public boolean accepts(final String target) {
    return false;
  }
}
