/*
 * Picks the SVNKit connector for a repository's URL. For svn+ tunnel schemes it first tries the
 * repository's tunnel provider. If that gives nothing, svn+ssh falls back to SVNKit's SSH
 * connector, and any other tunnel name raises an EXTERNAL_PROGRAM error. URLs without the svn+
 * prefix get a plain svn connector.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnectorFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNPlainConnector;
import org.tmatesoft.svn.core.internal.io.svn.SVNSSHConnector;
import org.tmatesoft.svn.core.internal.wc.SVNErrorManager;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.util.SVNLogType;

public final class SvnConnectorFactory implements ISVNConnectorFactory
{
  public ISVNConnector createConnector(SVNRepository repository) throws SVNException
  {
    SVNURL url = repository.getLocation();

    if (url.getProtocol().startsWith("svn+"))
    {
      // For example, "svn+ssh" gives "ssh"; the name is used only in the error message.
      String tunnelID = url.getProtocol().substring("svn+".length());

      if (repository.getTunnelProvider() != null)
      {
        ISVNConnector connector = repository.getTunnelProvider().createTunnelConnector(url);

        // A provider that returns null for this URL falls through to the built-in handling below.
        if (connector != null)
        {
          return connector;
        }
      }

      if ("svn+ssh".equals(url.getProtocol()))
      {
        // Connections are recycled unless the svnkit.ssh.ping system property is exactly "false";
        // when the property is unset, recycling stays on.
        boolean recycleConnections =
          !String.valueOf(false).equals(System.getProperty("svnkit.ssh.ping"));

        return new SVNSSHConnector(recycleConnections, recycleConnections);
      }
      else
      {
        SVNErrorMessage err = SVNErrorMessage.create(SVNErrorCode.EXTERNAL_PROGRAM,
          "Cannot find tunnel specification for ''{0}''", tunnelID);

        // SVNErrorManager.error throws SVNException, so the plain connector below is reached only
        // for protocols without the svn+ prefix.
        SVNErrorManager.error(err, SVNLogType.DEFAULT);
      }
    }
    return new SVNPlainConnector();
  }
}
