package talvatra;

import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;

import lombok.SneakyThrows;

/**
 * Helper class to execute a Log command on a working-copy file or directory: the log of the
 * target's URL, pegged at its working-copy revision, goes to the result handler.
 */
final class LogCommand implements CommandHandler {

  // Constants -------------------------------------------------------------------------------------------------------

  /**
   * The file states and the node states that have a history to show (as AnnotateCommand's).
   */
  public static final Set ignoredProperties = WorkingCopyStatus2.ADDED_OR_COPIED;
  public static final Set ignoredRevisionProps = NodeState.addedStatuses;

  // Fields ----------------------------------------------------------------------------------------------------------

  private final ChangeEntry2 target;
  private final WorkingCopyOptions options;
  private final BackgroundComparator handler;
  private final ActionSource source;
  private final AnnotateService service;

  // Setup -----------------------------------------------------------------------------------------------------------

  public LogCommand(ChangeEntry2 target, WorkingCopyOptions options, BackgroundComparator handler,
                    ActionSource source, AnnotateService service) {
    this.target = target;
    this.options = Guard.requireNonNull(options);
    this.handler = handler;
    this.source = Guard.requireNonNull(source);
    this.service = service;
  }

  // Accessing -------------------------------------------------------------------------------------------------------

  /**
   * The working-copy revision of the target, or null when its status has no valid revision.
   */
  @SneakyThrows
  public static Long getHeadRevisionOrNull(ClientHolder client, Context context, ChangeEntry2 target) {
    SVNStatus status = SvnStatusUtil.getStatus(context.toFile(target), client.createWorkingCopyClient(null));
    SVNRevision revision = status != null ? status.getRevision() : null;
    return revision != null && revision.isValid() ? Long.valueOf(revision.getNumber()) : null;
  }

  // Commands --------------------------------------------------------------------------------------------------------

  public void execute(Context context, ClientHolder client, ChangeObserver observer,
                      Callbacks callbacks, DoubleValueListener monitor, CancelToken cancel) throws SVNException {
    logger.debug("Log " + target);
    Handler3 url = UrlResolver.getUrlForTarget(context, target);
    // As RevisionRangeTask: the root URL, not the target's own, frames the log window's path tree.
    Handler3 rootUrl = SvnStatusUtil.findRootUrl(context, client.createWorkingCopyClient(null), target);
    Handler3 root = UpdateOperation.resolveCached(rootUrl, service.getConnectionSource().create(url, true));
    UpdateOperation.runUpdate(PegRevision.of(url, getHeadRevisionOrNull(client, context, target)), rootUrl, root,
                              options, service, handler, source, client, monitor, cancel);
  }
}
