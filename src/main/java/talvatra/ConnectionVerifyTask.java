/*
 * Background session task that checks whether an SVN repository location can be reached and then
 * hands onSuccess to EdtCheck.runOnEdt. With checkRoot, it asks the server for the repository root
 * and stores that path into the location. Otherwise it requires the location to exist as a
 * directory and throws SvnWrapperException if it does not. For svnserve locations set to
 * auto-start, the registry's connect is called before the check, and stopServer is called
 * afterwards in a finally block, so it runs even when the check throws.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class ConnectionVerifyTask extends SessionTask2 {

  private static final Logger2 log = LoggerFactory2.lookupService("talvatra.repository");

  private final Runnable onSuccess;
  private final boolean checkRoot;

  private final RepositoryConfig location;
  private final Registry tunnelManager;

  public ConnectionVerifyTask(RepositoryConfig location, RepositoryPoolFactory poolFactory, ActionSource pathProvider, Runnable onComplete, boolean checkRoot, Registry tunnelManager) {
    super(poolFactory, pathProvider);

    this.location = location;
    this.onSuccess = onComplete;
    this.checkRoot = checkRoot;
    this.tunnelManager = tunnelManager;
  }

  protected void execute(ClientHolder client, DoubleValueListener listener, CancelToken token) throws SVNException {
    log.debug("Verifying connection to " + this.location.getLocation().getUrl());
    listener.report(ProfileTexts.verifyingConnectionMessage());

    openTunnel(this.location, this.tunnelManager);
    try {
      final SVNRepository repository = client.openRepository(this.location.getLocation(), true);
      repository.testConnection();
      if (this.checkRoot) {
        final Handler3 repositoryRoot = Handler3.fromSvnUrl(repository.getRepositoryRoot(true));
        this.location.setPath(repositoryRoot.getRepoPath().getPath());
      } else {
        final RepositoryNode node = RepositoryNode.openAt(repository, this.location.getLocation());
        if (!node.isDirectory()) {
          throw new SvnWrapperException(this.location.getLocationText() + " does not exist.");
        }
      }
    } finally {
      closeTunnel(this.location, this.tunnelManager);
    }

    // Reached only when nothing above threw, so onSuccess never runs after a failed check.
    EdtCheck.runOnEdt(this.onSuccess);
  }

  private static void openTunnel(RepositoryConfig location, Registry tunnelManager) {
    if (!(location instanceof SvnLocation)) {
      return;
    }
    final SvnserveStartupSettings profile = ((SvnLocation)location).getStartupSettings();
    if (!profile.isAutoStart()) {
      return;
    }

    tunnelManager.connect(profile.getRepositoryDirectory(), false, location.getLocation());
  }

  private static void closeTunnel(RepositoryConfig location, Registry tunnelManager) {
    if (!(location instanceof SvnLocation)) {
      return;
    }
    final SvnserveStartupSettings profile = ((SvnLocation)location).getStartupSettings();
    if (!profile.isAutoStart()) {
      return;
    }

    // The server is stopped by the port in the location's URL, whereas connect was given the
    // repository directory.
    tunnelManager.stopServer(location.getLocation().toSvnUrl().getPort(), true);
  }

}
