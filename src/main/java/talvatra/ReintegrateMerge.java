/*
 * Runs an SVNKit reintegrate merge of a peg-revision source into a working-copy target, using the
 * given diff options. execute performs the real merge and reports success through the change
 * observer. createTab performs a dry run and returns a new instance with the same target, source
 * and options. getTitle labels the source and appends "(Reintegrate)".
 */
package talvatra;

import lombok.SneakyThrows;
import java.io.File;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class ReintegrateMerge implements CommandHandler, TabFactory {
  private final ChangeEntry2 target;
  private final PegRevision source;
  private final SVNDiffOptions diffOptions;

  public ReintegrateMerge(final ChangeEntry2 target, final PegRevision source, final SVNDiffOptions diffOptions) {
    this.target = target;
    this.source = source;
    this.diffOptions = diffOptions;
  }

  public void execute(final Context context, final ClientHolder clientHolder, final ChangeObserver handleProvider,
                      final Callbacks urlProvider,
                      final DoubleValueListener progressNotifier,
                      final CancelToken t) {
    doReintegrate(target, source, diffOptions, context, clientHolder,
                  handleProvider.createEventHandler(progressNotifier, true), false);
    // The success message is reached only if the merge did not throw.
    handleProvider.onMessage(PathUtils.toPathString(target) + " successfully merged.");
  }

  public CommandHandler createTab(final Context context, final ClientHolder clientHolder, final ChangeObserver handleProvider,
                                  final DoubleValueListener progressNotifier,
                                  final CancelToken t) {
    doReintegrate(target, source, diffOptions, context, clientHolder,
                  handleProvider.createEventHandler(progressNotifier, t != null), true);

    return new ReintegrateMerge(target, source, diffOptions);
  }

  public String getTitle() {
    return RevisionLabelFormatter.INSTANCE.labelOf(source.getTarget()) + " (Reintegrate)";
  }

  /**
   * SneakyThrows lets SVNException from the client escape, even though the signature declares
   * none.
   */
  @SneakyThrows
  private static void doReintegrate(final ChangeEntry2 target, final PegRevision source,
                                    final SVNDiffOptions diffOptions, final Context context,
                                    final ClientHolder clientHolder,
                                    final ISVNEventHandler eventHandler,
                                    final boolean b) {
    logger.debug("Reintegrate merge from " + source.getTarget() + " (dryRun=" + b + ")");

    final SVNDiffClient client = clientHolder.createDiffClient(eventHandler);
    final SVNURL url = source.getTarget().toSvnUrl();
    // The peg revision is converted to SVNKit's revision type through SessionTask2.
    final SVNRevision revision = SessionTask2.toRevision(source.getRevision());
    final File file = context.toFile(target);
    // The options are set on the client before the merge call so that the merge uses them.
    client.setMergeOptions(diffOptions);
    // The last argument is the dry-run switch: false from execute and true from createTab.
    client.doMergeReIntegrate(url, revision, file, b);
  }
}
