/*
 * Undoes one committed revision on a working-copy item. confirmAndRollback asks the user first and
 * passes a new command to the callback only on agreement. execute then either reverse-merges the
 * revision into the local item or, when the item has no local status, restores it from the
 * repository as it was one revision earlier.
 */
package talvatra;

import java.io.File;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNRevisionRange;

public final class RollbackCommand implements CommandHandler {
  private final ChangeEntry2 target;
  private final RevisionItem revision;

  public static void confirmAndRollback(final ChangeEntry2 target, final RevisionItem revision, 
      final Project project, final Callback callback, final ActionSource source) {
    File fileOrDir = project.getClient().toFile(target);
    if (!MessageDialogs.confirm("Rollback Revision", 
        "Do you really want to rollback revision " + revision.getRevision()
        + " for\n" + fileOrDir + "?",
        "This will perform a reverse merge to your current working copy state.", "Rollback", 
        false, source)) {
      return;
    }
    callback.invoke(new RollbackCommand(target, revision), 
        CommandSpec.named("Rollback Revision " + revision.getRevision(), true));
  }

  private RollbackCommand(ChangeEntry2 target, RevisionItem revision) {
    this.target = target;
    this.revision = revision;
  }

  public void execute(Context m, ClientHolder holder, ChangeObserver observer, Callbacks callbacks, 
      DoubleValueListener monitor, CancelToken cancelToken) throws SVNException {
    StatusReporter2 f = holder.createWorkingCopyClient(null);
    final File file = m.toFile(target);
    // A null status is treated as the item not existing locally, as rollbackCopy's error texts
    // say, so the copy path is taken instead of a merge.
    if (SvnStatusUtil.getStatus(file, f) == null) {
      logger.debug("Rollback-copy " + revision + " to " + target);
      rollbackCopy(revision, target, m, holder, observer, monitor);
      return;
    }
    final SVNDiffClient client = holder.createDiffClient(observer.createEventHandler(monitor, true));
    final SVNRevision rollback = SVNRevision.create(revision.getRevision());
    // For revision 120 the range runs from 120 back to 119, so merging it reverses exactly the
    // changes committed in 120.
    final SVNRevision rollbackTo = SVNRevision.create( revision.getRevision() - 1 );
    logger.debug("Rollback " + revision + " from " + rollback + " to " + rollbackTo + " at " + target);
    final SVNRevisionRange range = new SVNRevisionRange( rollback, rollbackTo );      
    // Merges from the revision's own repository URL pegged at that revision, at infinite depth,
    // with ancestry used and with no force, dry run or record-only.
    client.doMerge(revision.getPath().toSvnUrl(), SVNRevision.create( revision.getRevision() ),
        Collections.singletonList(range), file, SVNDepth.INFINITY, true, false, false, false);    
  }
  
  private static void rollbackCopy(RevisionItem revision, ChangeEntry2 target, Context m,
      ClientHolder holder, ChangeObserver observer, DoubleValueListener monitor) throws SVNException {
    SVNCopyClient client;
    File file = m.toFile(target);
    SVNRepository repository = holder.openRepository(
        UrlResolver.requireUrl(m, RepositoryPath.ROOT), false);
    Handler3 path = revision.getPath();
    long rev = revision.getRevision(); 
    
    
    // Looks up the path one revision before the rolled-back one; if it does not exist there, there
    // is nothing to restore and an error is thrown.
    RepositoryNode targetRepo = RepositoryNode.openRevision(repository, 
        new RevisionItem(path, rev - 1));
    if (targetRepo.isFile() || targetRepo.isDirectory()) {
      RepositoryNode sourceRepo = RepositoryNode.openRevision(repository, revision);          
      // If the path still exists at the rolled-back revision, that revision did not delete it, so
      // copying it back would not undo that revision; the command refuses.
      if (sourceRepo.isFile() || sourceRepo.isDirectory()) {
        throw new SvnWrapperException("Can't rollback " + file 
            + " as it does not exist locally but is not removed in repository either.");
      } else {
        client = holder.createCopyClient(observer.createEventHandler(monitor, true));
        // Copies the node as of rev - 1 onto the local path: not as a move, without creating
        // parents, and failing if the destination exists.
        client.doCopy(CopySources.fromItem(targetRepo.getUrl(), SVNRevision.create(rev - 1)),
            file, false, false, true);
      }
    } else {
      throw new SvnWrapperException("Can't rollback " + file 
          + " as it does not exist locally nor in repository.");
    }
  }

}
