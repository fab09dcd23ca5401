/*
 * Copies the repository URL of a working-copy path, at a chosen base revision, to a target URL in
 * one commit. The superclass calls describeKind, describeSource and performCopy. In the doCopy
 * call, the flags ask for a copy rather than a move, create missing parent folders, and fail if
 * the destination already exists.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;

final class CopyCommand extends AbstractTagCopy {
  /**
   * Also passed to super; kept here so performCopy can read the destination URL.
   */
  private final Handler3 revision;
  /**
   * Boxed, so it may be null.
   */
  private final Long baseRevision;

  public CopyCommand(Handler3 revision, RepositoryPath path, Long baseRevision, String text, boolean firstOption, boolean secondOption, boolean thirdOption) {
    super(revision, path, text, firstOption, secondOption, thirdOption);
    this.revision = revision;
    this.baseRevision = baseRevision;
  }

  /**
   * Empty kind label.
   */
  protected String describeKind() {
    return "";
  }

  protected String describeSource(Context context, RepositoryPath path) {
    // Labels the source from the working-copy URL of the path's file.
    return RevisionLabelFormatter.INSTANCE.labelOf(UrlResolver.getWorkingCopyUrl(context.toFile(path)));
  }

  protected SVNCommitInfo performCopy(Context context, RepositoryPath path, ClientHolder clients, String message, ChangeObserver observer, DoubleValueListener progress) throws SVNException {
    // Copies the resolved URL at baseRevision into this.revision; a null baseRevision is left to
    // RevisionHolder to convert.
    return clients.createCopyClient(observer.createEventHandler(progress, false)).doCopy(CopySources.fromItem(UrlResolver.requireUrl(context, path), RevisionHolder.toSvnRevision(baseRevision)), this.revision.toSvnUrl(), false, true, true, message, null);
  }
}
