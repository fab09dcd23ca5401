/*
 * Builds a change report for one revision and hands it to a view. execute opens a session on the
 * item's URL or on its repository root and fetches the single log entry with changed paths. It
 * keeps only the deepest changed paths and turns each into an entry with a source and a target
 * revision, registering those revisions on a RevisionCheckout. collapseMoves then turns a copy
 * paired with the deletion of its source into one modification. After every entry is registered,
 * the revisions are checked out into a temporary directory, and their files, charsets and binary
 * flags are attached to the entries. The selected entries are wrapped in an ItemGroup and passed
 * to the view.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

final class ChangeReportCommand extends SessionTask2 {
  private static final Logger2 log = LoggerFactory2.lookupService("talvatra.command.changereport");
  private final RevisionItem item;
  private final boolean useRepositoryRoot;
  private final RowConverter resourceFactory;
  private final ContextSource reportSink;

  public ChangeReportCommand(RevisionItem item, boolean useRepositoryRoot, RepositoryPoolFactory repository, RowConverter provider, ActionSource options, ContextSource view) {
    super(repository, options);
    this.item = item;
    this.useRepositoryRoot = useRepositoryRoot;
    this.resourceFactory = provider;
    this.reportSink = view;
  }

  protected void execute(ClientHolder client, DoubleValueListener taskProgress, CancelToken cancelMonitor) throws SVNException {
    taskProgress.report(Messages.withEllipsis("Preparing checkout"));
    cancelMonitor.setActive(true);

    Handler3 url = item.getPath();
    SVNRepository repository = client.openRepository(url, true);
    // With useRepositoryRoot the item's path is replaced by the repository root and a second
    // session is opened there. Base paths and the check in createChange are then taken against the
    // root.
    if (useRepositoryRoot) {
      url = Handler3.fromSvnUrl(repository.getRepositoryRoot(true));
      repository = client.openRepository(url, true);
    }
    long revision = item.getRevision();

    List list = fetchRevisionLogs(repository, revision);
    // The start and end revision are equal, so any count other than one entry means the revision
    // was not found.
    if (list.size() != 1)
      throw new SvnWrapperException("Can't locate revision " + revision + ".");

    File file = getReportFile();
    LogEntryData logEntry = (LogEntryData) list.get(0);
    CopyPathMapper pathMapper = new CopyPathMapper(logEntry);
    // The common path of all changes; null is reported as a revision without items.
    Handler3 commonPath = RevisionRange4.mergeRevisionRange(logEntry.getChanges(), true);
    if (commonPath == null)
      throw new SvnWrapperException("No items contained in revision " + revision + ".");

    Handler3 basePath = Handler3.merge(commonPath, url);
    Collection collection = removeNestedItems(logEntry.getChanges());
    Map map = new HashMap();
    RevisionCheckout checkout = new RevisionCheckout(basePath);
    // Entries whose creation failed come back as null and are skipped. The map keeps each entry's
    // changed path for collapseMoves.
    for (Iterator it = collection.iterator(); it.hasNext(); ) {
      RevisionRange4 range = (RevisionRange4) it.next();
      ChangeReportEntry nodeState = createChange(url, range, pathMapper, basePath, checkout);
      if (nodeState == null)
        continue;

      map.put(nodeState, range.getStartRevision());
    }
    Set set = collapseMoves(map, pathMapper, repository, revision);
    // Must follow the createChange loop, which registers on checkout the revisions this call
    // fetches.
    FileMap fileMap = checkout.checkoutRevisions(new SvnRepositoryProvider(client, client.getAuthManager()), file, "changeReport", taskProgress, cancelMonitor);
    for (Iterator it = set.iterator(); it.hasNext(); ) {
      ChangeReportEntry nodeState = (ChangeReportEntry) it.next();
      attachContents(nodeState, fileMap, resourceFactory);
    }
    Set shownChanges = new HashSet();
    // Only entries for which isFolder or isReadOnly returns true reach the report. The others were
    // checked out and filled, but they are dropped here.
    for (Iterator it = set.iterator(); it.hasNext(); ) {
      ChangeReportEntry nodeState = (ChangeReportEntry) it.next();
      if ((nodeState.isFolder()) || (nodeState.isReadOnly()))
        shownChanges.add(nodeState);
    }
    ActionSource options = reportSink.getOptions();
    ItemGroup group = ItemGroup.create(shownChanges, new FlagState(true), options);
    reportSink.accept(group);
  }

  /**
   * Creates a temporary directory under the shared temp location with prefix "changeReport" and
   * suffix "Post". An IOException is rethrown wrapped in SvnWrapperException.
   */
  private File getReportFile() throws SVNException {
    try {
      return FileUtils.createTempDirWithWiper("changeReport", "Post", TempDirectory.getTempDirectory());
    } catch (IOException e) {
      throw new SvnWrapperException(e);
    }
  }

  /**
   * Logs the root path over the single given revision with changed paths enabled and strict node
   * history off. A LogEntryTreeBuilder rooted at the repository root collects the entries.
   */
  private static List fetchRevisionLogs(SVNRepository repository, long revision) throws SVNException {
    Handler3 root = Handler3.fromSvnUrl(repository.getRepositoryRoot(true));
    LogEntryTreeBuilder collector = new LogEntryTreeBuilder(root);
    repository.log(new String[]{EntryUtil.stripLeadingSlash(RepositoryPath.ROOT)}, revision, revision, true, false, collector);
    return collector.getEntries();
  }

  // Drops every change whose path is a parent of another changed path.
  private static Collection removeNestedItems(Collection collection) {
    // Keyed by path, so a later range with the same path replaces an earlier one, and ranges
    // without a repository path are left out.
    Map map = new HashMap();
    for (Iterator it = collection.iterator(); it.hasNext(); ) {
      RevisionRange4 range = (RevisionRange4) it.next();
      RepositoryPath path = range.getStartRevision().getRepoPath();
      if (path == null)
        continue;

      map.put(path, range);
    }
    // Iterates over a copy of the keys because the loop removes ancestors from the map. With
    // changes on /a and /a/b, only the /a/b range remains.
    for (Iterator it = (new HashSet(map.keySet())).iterator(); it.hasNext(); ) {
      RepositoryPath path = (RepositoryPath) it.next();
      List list = PathUtils.withAncestors(path);
      list.remove(path);
      for (Iterator it1 = list.iterator(); it1.hasNext(); ) {
        RepositoryPath path1 = (RepositoryPath) it1.next();
        map.remove(path1);
      }
    }
    return map.values();
  }

  /**
   * Returns null when an SVNException is raised, so the caller skips that change.
   */
  private static ChangeReportEntry createChange(Handler3 url, RevisionRange4 range, CopyPathMapper pathMapper, Handler3 root, RevisionCheckout checkout) {
    ChangeReportEntry nodeState;
    try {
      if (url.equals(range.getStartRevision()))
        throw new SvnWrapperException(range.getStartRevision() + " can't be a file.");

      RevisionItem copySource = pathMapper.resolve(range.getStartRevision());
      // A copy source outside the base path is dropped, and the change then compares against the
      // previous revision of the same path.
      if ((copySource != null) && (!root.isAncestorOf(copySource.getPath()))) {
        log.info("Path '" + copySource.getPath() + "' is beyond repository base '" + root + "'.");
        copySource = null;
      }
      Handler3 targetPath = range.getStartRevision();
      long startNumber = range.getStartNumber();
      Handler3 sourcePath = (copySource != null) ? copySource.getPath() : range.getStartRevision();
      // Without a copy source the left side is the same path one revision earlier. For example, a
      // change made in revision 42 compares 41 against 42.
      long sourceRevision = (copySource != null) ? copySource.getRevision() : (range.getStartNumber() - 1);
      ChangeType changeType = range.getLocation();
      FilePath filePath = FilePath.of(targetPath.pathRelativeTo(root).getPath());
      RevisionItem source = new RevisionItem(sourcePath, sourceRevision);
      RevisionItem target = new RevisionItem(targetPath, startNumber);
      nodeState = new ChangeReportEntry(filePath, source, target);
      nodeState.setHandler(changeType);
      // Added items have no left side and deleted items have no right side, so only the sides that
      // exist are queued for checkout.
      if (nodeState.getHandler() != ChangeType.ADDED)
        checkout.addRevision(source);

      if (nodeState.getHandler() != ChangeType.DELETED)
        checkout.addRevision(target);
    } catch (SVNException e) {
      return null;
    }
    return nodeState;
  }

  /**
   * Fills each side from the checked-out files. A missing file gives a null stream, and the text
   * codec comes from the charset read from that side's properties.
   */
  private static void attachContents(ChangeReportEntry nodeState, FileMap fileMap, RowConverter converter) {
    FileStreamSource leftSource;
    TextCodec leftCodec;
    Boolean isBinary = null;
    if (nodeState.getLeftPath() != null) {
      File file = fileMap.getFile(nodeState.getLeftPath());
      if (file != null)
        leftSource = new FileStreamSource(file);
      else
        leftSource = null;
      Set set = fileMap.getDependents(nodeState.getLeftPath());
      leftCodec = converter.convert(new StringValue(DiffModel.charsetFromProperties(set)));
      isBinary = MimeTypeInfo.isBinary(set);
    } else {
      leftSource = null;
      leftCodec = null;
    }
    FileStreamSource rightSource;
    TextCodec rightCodec;
    if (nodeState.getRightPath() != null) {
      File file = fileMap.getFile(nodeState.getRightPath());
      if (file != null)
        rightSource = new FileStreamSource(file);
      else
        rightSource = null;
      Set set = fileMap.getDependents(nodeState.getRightPath());
      rightCodec = converter.convert(new StringValue(DiffModel.charsetFromProperties(set)));
      // The right side is consulted only when the left gave no answer or false, and a null answer
      // keeps the earlier value. A true on the left stands; left false with right null stays
      // false; left null with right true gives true.
      if ((isBinary == null) || (!isBinary.booleanValue())) {
        Boolean rightBinary = MimeTypeInfo.isBinary(set);
        isBinary = (rightBinary != null) ? rightBinary : isBinary;
      }
    } else {
      rightSource = null;
      rightCodec = null;
    }

    nodeState.setRanges(leftSource, leftCodec, rightSource, rightCodec, isBinary);
  }

  // A copied change whose source is a path deleted in this revision, taken from the preceding revision, hides that deletion.
  private static Set collapseMoves(Map map, CopyPathMapper pathMapper, SVNRepository repository, long revision) throws SVNException {
    // Fetched lazily and at most once, only when some copy source matches a deleted path.
    Long previousRevision = null;
    Map deletedByPath = new HashMap();
    // Deleted entries are indexed by their changed path, which is the value stored for them in
    // map.
    for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
      ChangeReportEntry nodeState = (ChangeReportEntry) iterator.next();
      if (nodeState.getHandler() != ChangeType.DELETED)
        continue;

      deletedByPath.put(map.get(nodeState), nodeState);
    }
    Set set = new HashSet(map.keySet());
    for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
      ChangeReportEntry nodeState = (ChangeReportEntry) iterator.next();
      if (nodeState.getHandler() != ChangeType.COPIED)
        continue;

      RevisionItem copySource = pathMapper.resolve((Handler3) map.get(nodeState));
      if (copySource == null)
        continue;

      ChangeReportEntry deleted = (ChangeReportEntry) deletedByPath.get(copySource.getPath());
      if (deleted == null)
        continue;

      if (previousRevision == null)
        previousRevision = new Long(findPreviousRevision(repository, revision));

      // Only a copy taken from the revision just before this one counts; an older copy source
      // keeps both the copy and the deletion.
      if (copySource.getRevision() != previousRevision.longValue())
        continue;

      // The copy becomes a modification, and the deletion is left out of the returned set, which
      // starts as a copy of all entries.
      nodeState.setHandler(ChangeType.MODIFIED);
      set.remove(deleted);
    }

    return set;
  }

  /**
   * Asks for at most one log entry, walking back from revision - 1 to 0 on the root path. The
   * result is the newest logged revision below the given one, or -1 when the log returns nothing.
   */
  private static long findPreviousRevision(SVNRepository repository, long revision) throws SVNException {
    List list = new ArrayList();
    repository.log(new String[]{EntryUtil.stripLeadingSlash(RepositoryPath.ROOT)}, revision - 1L, 0L, false, false, 1, new LogRevisionCollector(list));
    return list.size() > 0 ? ((Long) list.get(0)).longValue() : -1L;
  }
}
