/*
 * Gives access to client services and settings. getClient is a default that returns whatever
 * getClientFactory returns, so implementers need only provide the latter.
 */
package talvatra;

public interface ServiceLocator {
  ClientFactory getClientFactory();

  // The form first-commit callers use.
  default ClientFactory getClient() {
    return getClientFactory();
  }

  MergeSettings getProject();

  ConflictSolverSettings getModel();

  RowConverter getRowConverter();

  SettingsStore2 getWindowBounds();

  SessionFactory2 getSessionFactory();

  ItemChangeListener2 getItemChangeListener();
}
