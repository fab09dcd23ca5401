/*
 * Two-method contract over a project directory: remove, and a boolean confirm that may throw
 * SVNException.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;

public interface VersionUrlFixer {
  
  public void remove(File project);
  
  public boolean confirm(File project, String file, String current, String version, String url) throws SVNException;

}
