/*
 * Looks up a Logger2 for a given path string.
 */
package talvatra;

public interface PathResolver {
  Logger2 resolve(String path);
}
