package talvatra;

/**
 * Gives access to the shared services by accessor.
 */
public interface ServiceLocator {
  ClientFactory getClientFactory();

  MergeSettings getProject();

  ConflictSolverSettings getModel();

  RowConverter getRowConverter();

  SettingsStore2 getWindowBounds();

  SessionFactory2 getSessionFactory();

  ItemChangeListener2 getItemChangeListener();
}
