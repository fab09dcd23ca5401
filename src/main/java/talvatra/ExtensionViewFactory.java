/*
 * Supplies a new FontSettings as the Handler2 on every provide call.
 */
package talvatra;

final class ExtensionViewFactory implements ResultProvider {
  public Handler2 provide() {
    return new FontSettings();
  }
}
