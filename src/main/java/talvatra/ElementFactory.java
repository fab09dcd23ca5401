/*
 * Supplies a new CompareEditorSettings object on every provide call.
 */
package talvatra;

final class ElementFactory implements ResultProvider {

  public Handler2 provide() {
    return new CompareEditorSettings();
  }

}
