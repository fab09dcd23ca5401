/*
 * Adapts SVNKit property callbacks to an event handler: each property reported on a local file
 * becomes an SVNEvent for that file, while the URL and revision callbacks do nothing.
 */
package talvatra;

import lombok.SneakyThrows;
import java.io.File;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

final class PropertyEventAdapter
  implements ISVNPropertyHandler
{

  private final ISVNEventHandler eventHandler;


  public PropertyEventAdapter( final ISVNEventHandler isvneventhandler )
  {
    eventHandler = isvneventhandler;
  }

  /**
   * The event holds only the file and a DIR or FILE kind, chosen by whether it is a non-link
   * directory; SneakyThrows lets SVNException from the handler propagate undeclared.
   */
  @SneakyThrows
  public void handleProperty( final File file, final SVNPropertyData propertyData )
  {
    eventHandler.handleEvent(new SVNEvent(file, FileLinkUtil.isNonLinkDirectory(file, false) ? SVNNodeKind.DIR : SVNNodeKind.FILE, null, 0L,
        null, null, null, null, null, null, null, null, null), 0D);
  }

  public void handleProperty( final SVNURL svnurl, final SVNPropertyData propertyData )
  {
  }

  public void handleProperty( final long version, final SVNPropertyData propertyData )
  {
  }



}
