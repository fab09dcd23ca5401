package talvatra;

/**
 * Gives access to the shared services by accessor.
 */
public interface ServiceLocator {
  ClientFactory getClient();

  MergeSettings getProject();

  ConflictSolverSettings getModel();

  RowConverter getRepository();

  SettingsStore2 getTree();

  SessionFactory2 getSession();

  ItemChangeListener2 getConfig();
}
