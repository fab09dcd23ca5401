package talvatra;

/**
 * Accessors for project-wide services.
 */
public interface ProjectContext4 {
  ClientFactory getSettings();
  TextViewSettings getCommandRunner();
  EditorSettings getCache();
  RowConverter getRepositoryAccess();
  ActionSettings getMessages();
  SettingsStore2 getFileModel();
  SessionFactory2 getTreeModel();
}
