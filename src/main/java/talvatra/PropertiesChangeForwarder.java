/*
 * Forwards property changes of a working-copy file to a handler. It maps the file to its logical
 * path and passes on the new properties only when that path is a file path; the old properties are
 * ignored.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;

final class PropertiesChangeForwarder
  implements PropertyListener
{
  private final PropertyHandler listener;
  private final Context nodeLookup;

  public PropertiesChangeForwarder(final Context nodeLookup, final PropertyHandler listener)
  {
    this.nodeLookup = nodeLookup;
    this.listener = listener;
  }

  public void onPropertiesChanged(final File file, final SVNProperties oldProperties, final SVNProperties newProperties)
  {
    final ChangeEntry2 entry = this.nodeLookup.toLogicalPath(file, SVNNodeKind.UNKNOWN);
    if (!(entry instanceof FilePath))
    {
      return;
    }
    this.listener.handleProperties((FilePath) entry, newProperties);
  }
}
