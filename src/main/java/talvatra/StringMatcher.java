/*
 * Three boolean tests, each on a single string.
 */
package talvatra;

public interface StringMatcher {
  boolean isIgnored(String pattern);

  boolean isVersioned(String pattern);

  boolean isLocked(String name);
}
