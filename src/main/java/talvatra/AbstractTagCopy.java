/*
 * Creates a tag or branch at a target repository location by copying from a source path; the copy
 * itself is left to subclasses through performCopy. execute first checks that the target has a
 * parent. When both parent and target already exist as directories, it either fails or, with
 * overwrite set, commits a delete of the target. After the copy it can switch the local working
 * copy of the source to the new location, and it finally reports a summary message carrying the
 * revision of the copy commit.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

abstract class AbstractTagCopy
    implements CommandHandler {
  /**
   * Only the target is checked for null; source and commitMessage are passed through to
   * performCopy unchecked.
   */
  private final Handler3 target;
  private final RepositoryPath source;
  private final String commitMessage;
  private final boolean overwrite;
  private final boolean switchToTag;
  private final boolean branch;

  /**
   * Appended to the debug line right after the switchToTag value, with no separator of its own.
   */
  protected abstract String describeKind();

  /**
   * The returned commit info is read for its new revision when the final message is built, so it
   * has to be present.
   */
  protected abstract SVNCommitInfo performCopy(Context context, RepositoryPath sourcePath,
                                               ClientHolder clients, String message,
                                               ChangeObserver changes, DoubleValueListener monitor) throws SVNException;

  protected abstract String describeSource(Context context, RepositoryPath sourcePath);

  protected AbstractTagCopy(Handler3 target, RepositoryPath source, String commitMessage,
                            boolean overwrite, boolean switchToTag, boolean branch) {
    this.target = Guard.requireNonNull(target);
    this.source = source;
    this.commitMessage = commitMessage;
    this.overwrite = overwrite;
    this.switchToTag = switchToTag;
    this.branch = branch;
  }

  public final void execute(Context context, ClientHolder clients, ChangeObserver changes, Callbacks callbacks,
                            DoubleValueListener monitor, CancelToken cancelToken) throws SVNException {
    logger.debug(new StringBuffer().append("Add tag ").append(this.target).append(" from ").append(
        describeSource(context, this.source)).append(" (branchNotTag=").append(this.branch).append(
        ";overwriteExistingTag=").append(this.overwrite).append(
        ";switchToTag=").append(this.switchToTag).append("").append(describeKind()).append(
        ")").toString());

    // The parent serves two purposes: the repository is opened for it, and an existing target is
    // only recognised beneath an existing parent directory.
    Handler3 parent = this.target.parent();

    if (parent == null) {
      throw new UnexpectedStateException(new StringBuffer().append("Can't get parent location for root location ").
          append(RevisionLabelFormatter.INSTANCE.labelOf(this.target)).
          toString());
    }

    SVNRepository repository = clients.getRepository(parent, false);

    if ((RepositoryNode.openAt(repository, parent).isDirectory())
        && (RepositoryNode.openAt(repository, this.target).isDirectory())) {
      if (!this.overwrite) {
        throw new UnexpectedStateException(new StringBuffer().append(this.target.getUrl().toString()).append(" already exists.").
            toString());
      }

      logger.debug(new StringBuffer().append("Deleting ").append(this.target).toString());

      // The delete is a commit of its own, made before performCopy, so the copy goes to a path
      // that is free again.
      clients.getCommitClient(changes.createEventHandler(monitor, true))
          .doDelete(new SVNURL[]{this.target.toSvnUrl()},
                    new StringBuffer().append("Deleted directory ").append(this.target.getName()).
                        append(".").
                        toString());
    }

    SVNCommitInfo commitInfo = performCopy(context, this.source, clients,
                                           this.commitMessage, changes, monitor);

    // The source is mapped to a local file only for the optional switch below.
    File file = context.toFile(this.source);

    if (this.switchToTag) {
      clients.getWcClient(changes.createEventHandler(monitor, true))
          .doSwitch(file, this.target.toSvnUrl(), SVNRevision.HEAD, true);
    }

    // For example, with switchToTag set, branch unset, target name v1 and new revision 42, the
    // message reads "Added and switched to tag 'v1' (42)."
    StringBuffer message = new StringBuffer();

    message.append("Added ");

    if (this.switchToTag) {
      message.append("and switched to ");
    }

    if (this.branch)
      message.append("branch");
    else {
      message.append("tag");
    }

    message.append(" '");
    message.append(this.target.getName());
    message.append("' (");
    message.append(commitInfo.getNewRevision());
    message.append(").");

    changes.onMessage(message.toString());
  }
}
