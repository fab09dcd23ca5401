/*
 * Command that sets the working copy at the target path to working-copy format 8 through the
 * client's doSetWCFormat. It logs the absolute path first and afterwards passes the target to the
 * result collector's select.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;

final class DowngradeOperation implements CommandHandler {

  private final RepositoryPath target;

  public DowngradeOperation(RepositoryPath target) {
    this.target = target;
  }

  public void execute(Context client, ClientHolder clientFactory, ChangeObserver workItems, Callbacks resultCollector, DoubleValueListener progress, CancelToken canceler) throws SVNException {
    File localPath = client.toFile(this.target).getAbsoluteFile();

    logger.info("Downgrading " + localPath);

    clientFactory.getClient(workItems.createEventHandler(progress, false)).doSetWCFormat(localPath, 8);

    resultCollector.select(this.target);
  }

}
