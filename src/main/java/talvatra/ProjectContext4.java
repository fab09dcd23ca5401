/*
 * Implementers supply seven service getters; getCache needs no override, as its default returns
 * getEditorSettings.
 */
package talvatra;

/**
 * Accessors for project-wide services.
 */
public interface ProjectContext4 {
  ClientFactory getClientFactory();
  TextViewSettings getCommandRunner();
  EditorSettings getEditorSettings();
  default EditorSettings getCache() { return getEditorSettings(); }
  RowConverter getRowConverter();
  ActionSettings getActionSettings();
  SettingsStore2 getWindowBounds();
  SessionFactory2 getSessionFactory();
}
