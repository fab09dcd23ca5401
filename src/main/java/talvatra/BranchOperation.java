/*
 * Performs a repository-side copy for a branch or tag: performCopy builds an SVNKit copy client
 * whose event handler reports to the operation monitor. It installs an externals handler
 * configured with the fixExternals flag and target4, then copies the sources that CopySources
 * resolves from config and source to source3's URL. describeKind adds the fixExternals flag to the
 * operation's description.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopyClient;

final class BranchOperation extends AbstractTagCopy {

  private final Handler3 source3;
  private final boolean        fixExternals;
  private final Handler3  target4;

  public BranchOperation(Handler3 source3, RepositoryPath target, String commitMessage, boolean copySubItems,
                         boolean skipExternals, boolean overwrite, boolean fixExternals2, Handler3 source2) {

    super(source3, target, commitMessage, copySubItems, skipExternals, overwrite);
    this.source3 = source3;
    this.fixExternals = fixExternals2;
    this.target4 = source2;
  }

  protected String describeKind() {
    return ";fixExternalsRevisions=" + fixExternals;
  }

  protected String describeSource(Context config, RepositoryPath source) {
    return source.getPath();
  }

  protected SVNCommitInfo performCopy(Context config, RepositoryPath source, ClientHolder ci, String commitMessage,
                                      ChangeObserver eventHandler, DoubleValueListener operationMonitor) throws SVNException {
    SVNCopyClient client = ci.createCopyClient(eventHandler.createEventHandler(operationMonitor, true));
    client.setExternalsHandler(new ExternalsHandler(fixExternals, target4));

    // The destination is source3's URL; the false and true flags make this a copy rather than a
    // move and let missing parent directories be created, and no extra revision properties are
    // passed.
    return client.doCopy(CopySources.copySourcesFor(config, source), source3.toSvnUrl(), false, true, true, commitMessage,
                         null);
  }
}
