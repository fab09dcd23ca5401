/*
 * Provider that returns a new FileSourceSettings on every provide call.
 */
package talvatra;

final class EditorFactory implements ResultProvider {
  EditorFactory() {
  }

  public Handler2 provide()
  {
    return new FileSourceSettings();
  }
}
