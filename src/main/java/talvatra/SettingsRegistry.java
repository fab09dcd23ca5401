/*
 * Builds a ClassRegistry of named settings entries, each paired with a factory and, in most cases,
 * a settings class. Four prebuilt registries are merged in first, and then the named entries are
 * added in a fixed sequence. Each settings class is cached in a static field the first time it is
 * needed and read back from there on later calls.
 */
package talvatra;

public final class SettingsRegistry {
  /**
   * Class caches, one per registered settings entry, stay null until the first build fills them.
   */
  static Class logStartSettingsClass;
  static Class settingsClass;
  static Class refreshSettingsClass;
  static Class workingCopySettingsClass;
  static Class textFileSettingsClass;
  static Class commitSettingsClass;
  static Class actionSettingsClass;
  static Class annotateSettingsClass;
  static Class projectUiSettingsClass;
  static Class logSettingsClass;

  public static ClassRegistry buildSettings(TagBranchLayouts source, AppSettings settings) {
    ClassRegistry registry = new ClassRegistry();
    registry.registerAll(TableSettings.createRegistry());
    registry.registerAll(PatchUrlHistory.createSettings());
    registry.registerAll(SearchHistory.newConfiguration());
    registry.registerAll(TransactionViewSettings.createSerializer());
    Class type = settingsClass;
    // The caches are read and written without locking, so two first builds running at once may
    // both compute a class; each computes the same class, so the stored value does not change.
    if (type == null) {
      // The component type of an empty array is the class object itself, the same value a class
      // literal would give.
      type = new SettingsHolder2[0].getClass().getComponentType();
      settingsClass = type;
    }
    // This factory and the next both share the given layouts and app settings.
    registry.register("Settings", type, new MergeViewFactory(source, settings));
    // ProjectUISettings and RepositoryLayout are registered without a class, and
    // TableColumnSorting with only a name.
    registry.register("ProjectUISettings", new DiffViewFactory(source, settings));
    registry.registerName("TableColumnSorting");
    registry.register("RepositoryLayout", new FileViewFactory());
    Class textFileType = textFileSettingsClass;
    if (textFileType == null) {
      textFileType = new EncodingSettings[0].getClass().getComponentType();
      textFileSettingsClass = textFileType;
    }
    registry.register("TextFileSettings", textFileType, new ConsoleViewFactory());
    Class actionType = actionSettingsClass;
    if (actionType == null) {
      actionType = new SettingsHolder[0].getClass().getComponentType();
      actionSettingsClass = actionType;
    }
    // Only the action and working-copy factories take the app settings alone; the others shown
    // here take no arguments.
    registry.register("ActionSettings", actionType, new RootNodeFactory(settings));
    Class commitType = commitSettingsClass;
    if (commitType == null) {
      commitType = new CommitOptionSettings[0].getClass().getComponentType();
      commitSettingsClass = commitType;
    }
    registry.register("CommitSettings", commitType, new StatusViewFactory());
    Class logType = logSettingsClass;
    if (logType == null) {
      logType = new LogSettings[0].getClass().getComponentType();
      logSettingsClass = logType;
    }
    registry.register("LogSettings", logType, new HistoryViewFactory());
    Class logStartType = logStartSettingsClass;
    if (logStartType == null) {
      logStartType = new LogRangeSettings[0].getClass().getComponentType();
      logStartSettingsClass = logStartType;
    }
    registry.register("LogStartSettings", logStartType, new LogRangeTaskFactory());
    Class annotateType = annotateSettingsClass;
    if (annotateType == null) {
      annotateType = new SessionData[0].getClass().getComponentType();
      annotateSettingsClass = annotateType;
    }
    registry.register("AnnotateSettings", annotateType, new SessionTaskFactory());
    Class refreshType = refreshSettingsClass;
    if (refreshType == null) {
      refreshType = new ScanRootOnlyOption[0].getClass().getComponentType();
      refreshSettingsClass = refreshType;
    }
    registry.register("RefreshSettings", refreshType, new ZFormatProvider());
    Class workingCopyType = workingCopySettingsClass;
    if (workingCopyType == null) {
      workingCopyType = new WorkingCopySettings[0].getClass().getComponentType();
      workingCopySettingsClass = workingCopyType;
    }
    registry.register("WorkingCopySettings", workingCopyType, new SourceBackedFactory(settings));
    // ProjectUiSettings differs from ProjectUISettings above only in letter case, and the two are
    // registered as separate entries.
    Class projectUiType = projectUiSettingsClass;
    if (projectUiType == null) {
      projectUiType = new MainFrameSettings[0].getClass().getComponentType();
      projectUiSettingsClass = projectUiType;
    }
    registry.register("ProjectUiSettings", projectUiType, new DefaultProjectUiSettingsFactory());
    // A new registry is built on every call; only the class caches persist between calls.
    return registry;
  }
}
