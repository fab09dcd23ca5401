package talvatra;

final class ElementFactory implements RendererFactory {

  /**
   * Returns a new CompareEditorSettings on every call.
   */
  public SettingsSerializable provide() {
    return new CompareEditorSettings();
  }

}
