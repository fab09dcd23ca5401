/*
 * Gives access to a repository URL, a working URL, settings, credentials and a lookup from item
 * URL to entry; only reading the repository URL declares ItemException.
 */
package talvatra;

public interface RepositoryContext3 {
    Handler3 getRepositoryUrl() throws ItemException;

    Handler3 getWorkingUrl();

    NodeLabelProvider getSettings();

    Access getCredentials();

    PathMapping findEntry(Handler3 itemUrl);
}
