package talvatra;

/**
 * Opens a repository location for browsing: the URL, its text file encoding (null for the
 * default) and the path to show (null for the repository root).
 */
public interface RepositoryOpener {
    void open(Handler3 url, String encoding, RepositoryPath path);
}
