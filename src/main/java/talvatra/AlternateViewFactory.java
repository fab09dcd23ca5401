/*
 * Supplies a new ExternalToolCommand on every provide call.
 */
package talvatra;

final class AlternateViewFactory implements ResultProvider {
  public Handler2 provide() {
    return new ExternalToolCommand();
  }
}
