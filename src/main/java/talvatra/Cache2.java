/*
 * Combines four holder interfaces with getters for encoding, scan and log settings.
 */
package talvatra;

public interface Cache2 extends ContextProvider, RepositoryHolder, ServiceHolder, SessionDataHolder {
  EncodingSettings getResultModel();
  ScanSettings getTarget();
  LogSettings getRepositoryModelLog();
}
