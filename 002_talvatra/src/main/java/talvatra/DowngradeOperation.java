package talvatra;

import java.io.File;

/**
 * Rewrites the working-copy format of the target path and records the target as modified.
 */
final class DowngradeOperation implements WorkingCopyOperation {

  private final LocalEntry target;

  public DowngradeOperation(LocalEntry target) {
    this.target = target;
  }

  public void execute(WorkingCopy client, SvnClientFactory clientFactory, EventHandlerFactory workItems, ResultCollector resultCollector, ProgressListener progress, Canceller canceler) {
    File localPath = FileUtils.normalize(client.getFile(this.target), true);

    LOG.info("Downgrading " + localPath);

    // 8 is the working-copy format number passed to doSetWCFormat.
    clientFactory.getClient(workItems.createEventHandler(progress, false)).doSetWCFormat(localPath, 8);

    resultCollector.addModified(this.target);
  }

}
