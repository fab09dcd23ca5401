package talvatra;

import org.tmatesoft.svn.core.SVNProperties;

/**
 * Receives the properties of a path.
 */
public interface PropertyHandler {


    /**
     * @param path The path
     * @param props The properties.
     */
    void handleProperties(FilePath path, SVNProperties props);


}
