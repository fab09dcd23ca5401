/*
 * Supplies a revision number as a boxed Long.
 */
package talvatra;

public interface RevisionProvider {
  Long getRevision();
}
