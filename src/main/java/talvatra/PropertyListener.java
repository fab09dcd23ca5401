/*
 * Callback that receives a working copy file along with its old and new property sets.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNProperties;

public interface PropertyListener {

    public void onPropertiesChanged(File workingCopy, SVNProperties oldProperties, SVNProperties newProperties);

}
