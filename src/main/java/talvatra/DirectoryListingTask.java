/*
 * Lists the entries under the fetcher's URL at HEAD and keeps those with no local counterpart, or
 * whose counterpart exists only in the repository. execute clears the list, runs doList with this
 * task as entry handler, then blocks on UpdateCheckoutAction on the event thread; the static
 * accessors hand the collected state to that completion side.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class DirectoryListingTask extends SessionTask2 implements ISVNDirEntryHandler {
  private final List entries = new ArrayList();
  private final ModelSource modelSource;
  private final Fetcher fetcher;
  private final RevisionDialog dialog;

  public DirectoryListingTask(ModelSource statusSource, Fetcher fetcher, RevisionDialog dialog) {
    super(statusSource.getDataSource(), statusSource.getSettings());

    modelSource = statusSource;
    this.fetcher = fetcher;

    this.dialog = dialog;
  }

  protected void execute(ClientHolder holder, DoubleValueListener task, CancelToken cancelToken) throws SVNException {
    // Cleared first so rerunning the task does not keep entries from an earlier listing.
    entries.clear();

    Handler3 fileUrl = fetcher.getUrl();

    holder.createLogClient(new SvnProgressHandler(task, cancelToken))
        .doList(fileUrl.toSvnUrl(), SVNRevision.HEAD, SVNRevision.HEAD, false, this);

    // Blocks this worker thread until the action has run on the event thread.
    EdtCheck.invokeAndWaitEdt(new UpdateCheckoutAction(this));
  }

  public void handleDirEntry(SVNDirEntry entry) {
    String name = entry.getRelativePath();
    // doList also reports the listed directory itself under an empty relative path; skipping it
    // keeps a folder out of its own children.
    if ("".equals(name)) {
      return;
    }

    ChangeEntry2 content;
    if (entry.getKind() == SVNNodeKind.DIR) {
      content = RepositoryPath.resolve(fetcher.getSource2(), name);
    } else {
      content = FilePath.fromRootAndPath(fetcher.getSource2(), name);
    }

    // Kept when nothing local matches, or the match is REMOTE for a directory or REPOSITORY_ONLY
    // for a file.
    if (content.isDirectory()) {
      Fetcher fetchedEntry = EntryUtil.findMatchingNode(fetcher, (RepositoryPath) content);
      if (fetchedEntry == null || fetchedEntry.getStatus() == NodeState.REMOTE) {
        entries.add(content);
      }
    } else {
      ChangeItem content1 = EntryUtil.findMatchingEntry(fetcher, (FilePath) content);
      if (content1 == null || content1.getStatus() == WorkingCopyStatus2.REPOSITORY_ONLY) {
        entries.add(content);
      }
    }
  }

  // accessors used by ListingCompletion
  static List entriesOf(DirectoryListingTask task) {
    return task.entries;
  }

  static ActionSource actionSourceOf(DirectoryListingTask task) {
    return task.getActionSource();
  }

  static RevisionDialog dialogOf(DirectoryListingTask task) {
    return task.dialog;
  }

  static ActionSource actionsOf(DirectoryListingTask task) {
    return task.getActionSource();
  }

  static Fetcher fetcherOf(DirectoryListingTask task) {
    return task.fetcher;
  }

  static ModelSource modelSourceOf(DirectoryListingTask task) {
    return task.modelSource;
  }

  private ActionSource getActionSource() {
    return getErrorHandler();
  }
}
