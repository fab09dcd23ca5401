/*
 * Supplies the handler returned by EditorSettings.create each time provide is called.
 */
package talvatra;

final class EditorSettingsProvider implements ResultProvider {
   public Handler2 provide() {
      return EditorSettings.create();
   }
}
