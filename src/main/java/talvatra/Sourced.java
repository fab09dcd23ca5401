/*
 * Lets an object report the RepositoryPath it comes from.
 */
package talvatra;

public interface Sourced {
  RepositoryPath getSource();
}
