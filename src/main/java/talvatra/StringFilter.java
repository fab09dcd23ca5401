/*
 * A predicate over names, where accepts reports whether the given string passes.
 */
package talvatra;

public interface StringFilter {
  boolean accepts(final String name);
}
