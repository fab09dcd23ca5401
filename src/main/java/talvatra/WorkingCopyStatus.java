/*
 * Holds target files built from path strings and answers questions about them: whether they are
 * all files or all directories, their common parent, and per-file status entries, URLs and working
 * copy root flags. Targets, common root and kind flags are fixed in the constructor. Status and
 * URL are fetched together through SVNKit on the first request for a file and kept in maps, as are
 * root flags.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNWCClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Information about actual working copy status for one or more files.
 *
 */
public final class WorkingCopyStatus {
  private final static Logger2 log = LoggerFactory2.getLogger("talvatra.server.files");

  /**
   * Returns those entries of the given status which are working copy files.
   */
  public static List filterWorkingFiles(WorkingCopyStatus status, Context context) {
    final List files = new ArrayList();

    // Keeps only entries the context resolves to FilePath; other entry kinds are dropped.
    for (ChangeEntry2 entry : (List<ChangeEntry2>)status.getEntries(context)) {
      if (entry instanceof FilePath) {
        files.add((FilePath)entry);
      }
    }

    return files;
  }

  /**
   * Caches keyed by File; fetchStatus fills entriesByFile and urlsByFile together, while
   * rootByFile is filled by isWorkingCopyRoot.
   */
  private final Map entriesByFile = new HashMap();
  private final Map urlsByFile = new HashMap();
  private final Map rootByFile = new HashMap();
  private final List targets;
  private final File commonRoot;
  private final boolean directoryOnly;
  private final boolean fileOnly;

  public WorkingCopyStatus(List changes, LocationTypeResolver resolver, PathMode filter) {
    // The common root and kind flags are derived from targets, so resolvePaths must run first.
    targets = resolvePaths(changes, resolver, filter);
    commonRoot = commonAncestor(targets);

    boolean[] scan = scanKinds(targets);
    directoryOnly = scan[0];
    fileOnly = scan[1];
  }

  public File getSingleFile() {
    // Null for zero or several targets.
    return targets.size() == 1 ? (File)targets.get(0) : null;
  }

  public boolean isDirectoryOnly() {
    return directoryOnly;
  }

  public boolean isFileOnly() {
    return fileOnly;
  }

  public List getTargets() {
    return Collections.unmodifiableList(targets);
  }

  public File getCommonParent() {
    return commonRoot;
  }

  /**
   * Returns the status entry for the given file, determining and caching it on first access.
   */
  public ResourceMatcher getEntry(File file) {
    ResourceMatcher entry = (ResourceMatcher)entriesByFile.get(file);

    if (entry != null) {
      return entry;
    }
    // A failed fetch is logged and answered with an all-null entry that is not cached, so the next
    // call tries again.
    try {
      fetchStatus(file);
      return (ResourceMatcher)entriesByFile.get(file);
    }
    catch (SVNException e) {
      log.error(e.getMessage(), e);
      return new ResourceMatcher(null, null, null, null);
    }
  }

  public boolean isWorkingCopyRoot(File file) {
    Boolean cached = (Boolean)rootByFile.get(file);

    if (cached != null) {
      return cached.booleanValue();
    }

    // Only successful answers are cached; on an SVNException the result is false and the next call
    // asks again.
    try {
      boolean wcRoot = SVNWCUtil.isWorkingCopyRoot(file);
      rootByFile.put(file, new Boolean(wcRoot));
      return wcRoot;
    }
    catch (SVNException e) {
      log.error(e.getMessage(), e);
    }
    return false;
  }

  public List getEntries(Context context) {
    List entries = new ArrayList();

    for (Iterator it = targets.iterator(); it.hasNext();) {
      File file = (File)it.next();
      ChangeEntry2 entry = context.resolveLogicalPath(file, null);
      // Every target must resolve to a non-null entry; the Guard check is applied per target.
      Guard.requireNonNull(entry);

      entries.add(entry);
    }

    return entries;
  }

  /**
   * Returns the url for the file with the given path if it can be determined, null otherwise.
   */
  public Handler3 getUrl(File file) {
    Handler3 url = (Handler3)urlsByFile.get(file);

    if (url != null) {
      return url;
    }
    try {
      fetchStatus(file);
      return (Handler3)urlsByFile.get(file);
    }
    catch (SVNException e) {
      log.error(e.getMessage(), e);
      return null;
    }
  }

  private void fetchStatus(File file) throws SVNException {
    StatusReporter2 reporter = new StatusReporter2(MergeSettings2.create(), new DiffRequestQueue());
    SVNStatus status = SvnStatusUtil.getStatus(file, reporter);
    WorkingCopyStatus2 kind = null;
    Value props = null;
    NodeState node = null;
    LockStatus lockState = null;

    // Without a status the file gets a CASE_CHANGED entry when a case-matching entry exists, or
    // else an entry with every part null; its URL is null in both cases.
    if (status == null) {
      if (SvnStatusUtil.hasCaseMatchingEntry(file, reporter)) {
        entriesByFile.put(file, new ResourceMatcher(node,
            WorkingCopyStatus2.CASE_CHANGED, props, lockState));
        urlsByFile.put(file, null);
      }
      else {
        log.debug("Null status received for " + file);
        entriesByFile.put(file, new ResourceMatcher(node, kind, props, lockState));
        urlsByFile.put(file, null);
      }
      return;
    }

    // Directories get only node state; other kinds get properties, status kind and lock state,
    // leaving node null.
    if (status.getKind() == SVNNodeKind.DIR) {
      node = NodeState.fromStatus(status);
    }
    else {
      props = readProperties(file);
      kind = WorkingCopyStatus2.fromStatus(status);
      lockState = WorkingCopyScanner.lockStatusOf(status, false);
    }

    ResourceMatcher entry = new ResourceMatcher(node, kind, props, lockState);
    entriesByFile.put(file, entry);
    urlsByFile.put(file, status.getURL() != null ? Handler3.fromUrl(status.getURL()) : null);
  }


  /**
   * Collects the file's working-revision properties, read through its parent directory, into a
   * Value; an SVNException yields an empty Value.
   */
  private static Value readProperties(File file) {
    try {
      Value props = new Value();

      for (Iterator it = PropertyFetcher.fetchProperties(new SVNWCClient(new BasicAuthenticationManager(null, null), MergeSettings2.create()),
          new Context(file.getParentFile()), FilePath.of(file.getName()), SVNRevision.WORKING).iterator(); it.hasNext();) {
        SvnProperty property = (SvnProperty)it.next();
        Value.applyProperty(props, property.getName(), property.getText());
      }

      if (false) throw (SVNException) null;
      return props;
    }
    catch (SVNException e) {
      return new Value();
    }
  }

  private static List resolvePaths(List changes, LocationTypeResolver resolver, PathMode filter) {
    List targets = new ArrayList();

    for (Iterator it = changes.iterator(); it.hasNext();) {
      String path = (String)it.next();

      // Paths whose classified location type the filter does not accept are logged and left out of
      // targets.
      if (!PathMode.accepts(resolver.classify(path), filter)) {
        log.info("Ignoring " + path);
        continue;
      }

      File file = new File(path);

      if (!file.isFile() && !file.getPath().endsWith(File.separator)) {
        targets.add(new File(path + File.separator));
      }
      else {
        targets.add(file);
      }
    }

    return targets;
  }

  private static boolean[] scanKinds(List targets) {
    boolean directoryOnly;
    boolean fileOnly;
    boolean hasFile = false;
    boolean hasDir = false;
    for (Iterator it = targets.iterator(); it.hasNext();) {
      File file = (File)it.next();

      // Targets that do not exist are skipped, so when none exist, or the list is empty, the final
      // branch marks the set as file-only.
      if (!file.exists()) {
        // missing files count as neither file nor directory
        continue;
      }

      if (file.isFile()) {
        hasFile = true;
      }

      if (file.isDirectory()) {
        hasDir = true;
      }
    }

    // Mixed files and directories clear both flags; only directories set directoryOnly.
    if (hasFile && hasDir) {
      directoryOnly = false;
      fileOnly = false;
    }
    else if (hasDir) {
      directoryOnly = true;
      fileOnly = false;
    }
    else {
      directoryOnly = false;
      fileOnly = true;
    }

    return new boolean[] {directoryOnly, fileOnly};
  }

  private static File commonAncestor(List targets) {
    File commonRoot = null;

    for (Iterator it = targets.iterator(); it.hasNext();) {
      File file = (File)it.next();

      if (commonRoot == null) {
        commonRoot = file;
        continue;
      }

      // Climbs from the current root to its parent until PathUtils.relativePath gives a result for
      // the next file; running out of parents makes the whole answer null.
      while (PathUtils.relativePath(commonRoot, file) == null) {
        File parent = commonRoot.getParentFile();
        if (parent == null) {
          return null;
        }
        commonRoot = parent;
      }
    }

    if (commonRoot == null) {
      return null;
    }

    // When the remaining root is a regular file, as with a single file target, its parent
    // directory is returned instead.
    return commonRoot.isFile() ? commonRoot.getParentFile() : commonRoot;
  }
}
