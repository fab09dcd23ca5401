/*
 * Declares getters through which one object hands its callers settings objects, a session factory
 * and listeners.
 */
package talvatra;

public interface ViewContext4 {

  /**
   * The application settings.
   */
  public AppSettings getTreeModel();

  SessionFactory2 getSelectionModel();

  /**
   * Returns popup menu settings, the type whose menus ContextMenuPanel.updateTrees offers for
   * editing.
   */
  PopupMenuSettings getTableModel();

  Refreshable4 getRepositoryContext();

  ItemChangeListener2 getWorkingCopyContext();

  ProjectDefaults getStatusContext();

  SettingsListener getRoot();

  ServerSettings getEventBus();
}
