/*
 * Builds a ClassRegistry that maps "Editor" to the FilePatternSettings class with a
 * StandardViewFactory, and "FileStarter" to ExternalToolCommand with an AlternateViewFactory. Both
 * class objects are cached in static fields and filled on first use from an empty array's
 * component type.
 */
package talvatra;

public final class EditorSettingsRegistry {
  public static ClassRegistry createRegistry() {
    final ClassRegistry registry = new ClassRegistry();

    Class editorType = EditorSettingsRegistry.editorType;
    if (editorType == null) {
      // The component type of an empty FilePatternSettings array is the FilePatternSettings class
      // itself.
      editorType = new FilePatternSettings[0].getClass().getComponentType();
      EditorSettingsRegistry.editorType = editorType;
    }
    registry.register("Editor", editorType, new StandardViewFactory());

    Class starterType = EditorSettingsRegistry.fileStarterType;
    if (starterType == null) {
      starterType = new ExternalToolCommand[0].getClass().getComponentType();
      EditorSettingsRegistry.fileStarterType = starterType;
    }
    registry.register("FileStarter", starterType, new AlternateViewFactory());

    return registry;
  }

  private EditorSettingsRegistry() {
  }

  static Class fileStarterType;
  static Class editorType;
}
