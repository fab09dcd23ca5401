/*
 * Command that copies a repository source at a chosen revision into a working-copy path with
 * SVNKit's SVNCopyClient, then reports a summary message to the change observer; a null revision
 * means HEAD.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class UrlToWcCopyOperation implements CommandHandler {
  public UrlToWcCopyOperation(PegRevision source, RepositoryPath target, Long revision, NodeLabelProvider formatter) {
    this.source = source;
    this.target = target;
    this.revision = revision;
    this.pathFormatter = formatter;
  }

  public void execute(Context context, ClientHolder clientHolder,
                      ChangeObserver changeObserver, Callbacks credentialsProvider,
                      DoubleValueListener progressListener, CancelToken tokenSource) throws SVNException {
    logger.debug("Copy " + source + " to " + target + " at " + revision);

    // Revision 42 gives SVNRevision 42 and null gives HEAD; the same value is used for the copy
    // source and printed in the message.
    SVNRevision toNumber = (revision != null) ? SVNRevision.create(revision.longValue()) : SVNRevision.HEAD;

    // The client's events go to a handler the observer builds around the progress listener.
    SVNCopyClient copyClient = clientHolder.createCopyClient(changeObserver.createEventHandler(progressListener, true));
    // This local array shadows the source field, which is why the field is read as this.source
    // below.
    final SVNCopySource[] source = CopySources.fromEntry(this.source, toNumber);
    // Not a move, no missing parents created, and the copy fails if the destination already
    // exists.
    copyClient.doCopy(source, context.toFile(target), false, false, true);

    // Built only after doCopy returns, so a copy that throws SVNException reports no message.
    String message = "Copied " + pathFormatter.labelOf(this.source.getTarget()) + " (" + toNumber + ") to " + PathUtils.toPathString(target);
    changeObserver.onMessage(message);
  }

  private final Long revision;
  private final PegRevision source;
  private final RepositoryPath target;
  private final NodeLabelProvider pathFormatter;
}
