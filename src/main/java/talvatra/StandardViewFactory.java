/*
 * Supplies a new FilePatternSettings on every provide call.
 */
package talvatra;

final class StandardViewFactory implements ResultProvider {
  public Handler2 provide() {
    return new FilePatternSettings();
  }
}
