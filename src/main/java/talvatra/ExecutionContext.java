/*
 * Gives access to a working-copy reader factory and the repository scan settings.
 */
package talvatra;

public interface ExecutionContext {
    ReaderFactory getWorkingCopy();
    ScanSettings getRepositoryClient();
}
