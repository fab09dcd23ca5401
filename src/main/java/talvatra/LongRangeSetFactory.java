/*
 * Result provider that returns a new LongRangeSet handler on every provide call.
 */
package talvatra;

final class LongRangeSetFactory implements ResultProvider {
  public Handler2 provide() {
    return new LongRangeSet();
  }
}
