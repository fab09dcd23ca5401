/*
 * Returns a new RevisionRange on every call, so callers never share an instance.
 */
package talvatra;

final class RevisionRangeProvider implements ResultProvider {
  public Handler2 provide() {
    return new RevisionRange();
  }
}
