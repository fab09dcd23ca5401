/*
 * Turns an SVN editor drive into StatusEntry objects and passes each one that carries a change or
 * a lock to the reporter. Entries wait in pendingNodes, keyed by path relative to rootDir, until
 * their file closes, their directory closes, or a child of their directory is opened or added.
 * When a repository is set and the depth is not EMPTY, paths are also filtered against the
 * repository tree. In that mode, parentStack holds the entries of the opened directories,
 * skipDepth counts nested directories being ignored, and addDepth counts nested directories inside
 * an added directory, where no check applies. closeEdit reports the locks that remain and flushes
 * everything left.
 */
package talvatra;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.util.SVNDate;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.diff.SVNDiffWindow;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public class StatusCollectingEditor implements ISVNEditor
{
	/**
	 * Maps each relative path ("" for the root) to its StatusEntry until that entry is reported or
	 * dropped.
	 */
	private Map pendingNodes;
	private StatusEntryVisitor reporter;
	private String currentPath;
	private List parentStack;
	/**
	 * Maps paths to SVNLock objects. A lock is removed from this map when it is attached to a new
	 * entry, so whatever is left at closeEdit belongs to paths the drive never touched.
	 */
	private Map locks;
	private FileNodeProvider repository;
	private SVNDepth depth;
	private long revision;
	private File rootDir;
	/**
	 * Number of directory levels entered inside an added directory; while it is above 0, paths are
	 * recorded without any repository check.
	 */
	private int addDepth;
	/**
	 * Number of directory levels being ignored because their directory was not found; while it is
	 * above 0, recordNode drops everything.
	 */
	private int skipDepth;

	public StatusCollectingEditor(File rootDir, Map locks, FileNodeProvider repository,
			SVNDepth depth, StatusEntryVisitor reporter)
	{
		pendingNodes = new HashMap();
		this.reporter = reporter;
		this.locks = locks;
		this.rootDir = rootDir;
		this.repository = repository;
		this.parentStack = new LinkedList();
		this.depth = depth;
	}

	public void targetRevision(long revision)
	{
		this.revision = revision;
	}

	/**
	 * Iterates over a copy of the lock map, because entries are removed from the real map inside
	 * the loop. Without filtering, each lock path gets a NONE/NONE file entry through recordNode,
	 * which attaches the lock. With filtering, lock paths that pathExists cannot find in the
	 * repository tree are skipped. Then discardSubtree("") reports everything that is still
	 * pending.
	 */
	public SVNCommitInfo closeEdit()
	{
		// these are 'missing' locks.
		if (!locks.isEmpty())
		{
			for (Iterator lockPathsIter = new HashMap(locks).keySet().iterator(); lockPathsIter.hasNext();)
			{
				String lockPath = (String) lockPathsIter.next();
				if (!isInScope())
				{
					recordNode(lockPath, SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, SVNNodeKind.FILE);
					continue;
				}
				if (!pathExists(repository, lockPath, SVNNodeKind.FILE, depth)) {
					continue;
				}
				File file = new File(rootDir, lockPath);
				org.tmatesoft.svn.core.SVNLock lock = (org.tmatesoft.svn.core.SVNLock) locks.remove(lockPath);
				StatusEntry entry = new StatusEntry(file, SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, SVNNodeKind.FILE, lock);
				pendingNodes.put(lockPath, entry);
			}
		}
		discardSubtree("");
		// Only the target revision is passed on; the other commit details are left null.
		return new SVNCommitInfo(revision, null, null);
	}

	public void openRoot(long arg1)
	{
		// The root uses path "", which shouldSkip never rejects, so it is always recorded.
		recordNode("", SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, SVNNodeKind.DIR);

		currentPath = "";

		// The stack starts with the repository root, and both depth counters are reset for the new
		// drive.
		if (isInScope())
		{
			parentStack.add(repository.getRoot());
			skipDepth=0;
			addDepth = 0;
		}
	}

	/**
	 * With filtering on, a directory opened inside a skipped directory only deepens the skip, and
	 * one inside an added directory only deepens addDepth. Otherwise it is looked up under the
	 * current parent, and if it is missing, skipping starts at this level. A skipped directory is
	 * never recorded.
	 */
	public void openDir(String path, long revision)
	{
		currentPath = path;

		RepoEntry entry = null;

		if (isInScope())
		{
			if (skipDepth > 0)
			{
				skipDepth++;
				return;
			}

			if (addDepth > 0)
			{
				addDepth++;
			}
			else
			{
				entry = findEntry(path, SVNNodeKind.DIR);
				if (entry == null)
				{
					skipDepth++;
					return;
				}
			}
		}

		recordNode(path, SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, SVNNodeKind.DIR);
		// Reports and drops the parent directory's pending entry. Property changes that arrive for
		// the parent after this are ignored, because getNode no longer finds it.
		forgetPath(path);

		// Only a directory found by lookup is pushed; closeDir pops only when neither counter is
		// above 0, which keeps the stack balanced.
		if (entry != null) {
			parentStack.add(entry);
		}
	}

	/**
	 * Outside an added directory, existsInRepository only checks that the depth allows a child
	 * under the current parent; it does not look for the directory itself. A passing directory
	 * starts addDepth at 1.
	 */
	public void addDir(String path, String arg2, long arg3)
	{
		currentPath = path;

		if (isInScope())
		{
			if (skipDepth > 0)
			{
				skipDepth++;
				return;
			}
			if (addDepth > 0)
			{
				addDepth++;
			}
			else
			{
				if (!existsInRepository(path, SVNNodeKind.DIR))
				{
					skipDepth++;
					return;
				}
				addDepth++;
			}
		}

		// If a deleted entry is still pending for this path, recordNode turns this add into
		// STATUS_REPLACED.
		recordNode(path, SVNStatusType.STATUS_ADDED, SVNStatusType.STATUS_NONE, SVNNodeKind.DIR);
		forgetPath(path);
	}

	/**
	 * The committed date, revision and author properties update the entry's fields. Other
	 * non-regular properties are ignored. A regular property marks the properties as NORMAL on an
	 * added entry and MODIFIED otherwise.
	 */
	public void changeDirProperty(String propName, SVNPropertyValue propertyValue)
	{
		String stringValue = propertyValue == null ? null : propertyValue.getString();
		StatusEntry node = getNode(currentPath);

		if (node == null)
		{
			return;
		}

		if ("svn:entry:committed-date".equals(propName) && stringValue != null)
		{
			node.setDate(SVNDate.parseDate(stringValue));
		}
		else if ("svn:entry:committed-rev".equals(propName) && stringValue != null)
		{
			// Long.parseLong throws NumberFormatException if the revision text is not a decimal
			// number.
			node.setRevision(Long.parseLong(stringValue));
		}
		else if ("svn:entry:last-author".equals(propName))
		{
			node.setAuthor(stringValue);
		}
		else if (SVNProperty.isRegularProperty(propName))
		{
			SVNStatusType contentStatus = node.getContentStatus() == SVNStatusType.STATUS_ADDED
					? SVNStatusType.STATUS_NORMAL
					: SVNStatusType.STATUS_MODIFIED;
			// The computed status is passed as the property status, and null is passed as the
			// content status.
			recordNode(currentPath, null, contentStatus, SVNNodeKind.DIR);
		}
	}

	public void closeDir() {
		// A closeDir that comes before openRoot finds no current path and does nothing.
		if (currentPath == null) {
			return;
		}
		// Unwinds whichever mode opened this level: first the skip counter, then the add counter,
		// and otherwise the parent stack.
		if (isInScope()) {
			if (skipDepth > 0)
			{
				skipDepth--;
			}
			else
			{
				if (addDepth > 0)
				{
					addDepth--;
				}
				else if (!parentStack.isEmpty()) {
					parentStack.remove(parentStack.size() - 1);
				}
			}
		}

		// Reports everything pending under this directory, then moves currentPath to the parent
		// directory, so changeDirProperty once again applies to the parent.
		discardSubtree(currentPath);
		currentPath = (SVNPathUtil.removeTail(currentPath));
	}

	public void addFile(String filePath, String path1, long revision) {
		// As with directories, the parent directory's pending entry is reported before the file is
		// recorded.
		forgetPath(filePath);
		recordNode(filePath, SVNStatusType.STATUS_ADDED, SVNStatusType.STATUS_NONE, SVNNodeKind.FILE);
	}

	/**
	 * Handles the same properties in the same way as changeDirProperty, but for the given file
	 * path.
	 */
	public void changeFileProperty(String filePath, String propName, SVNPropertyValue propertyValue) {
		String stringValue = propertyValue == null ? null : propertyValue.getString();
		StatusEntry node = getNode(filePath);

		if (node == null) {
			return;
		}

		if ("svn:entry:committed-date".equals(propName) && stringValue != null) {
			node.setDate(SVNDate.parseDate(stringValue));
		} else if ("svn:entry:committed-rev".equals(propName) && stringValue != null) {
			node.setRevision(Long.parseLong(stringValue));
		} else if ("svn:entry:last-author".equals(propName)) {
			node.setAuthor(stringValue);
		} else if (SVNProperty.isRegularProperty(propName)) {
			SVNStatusType newStatus = node.getContentStatus() == SVNStatusType.STATUS_ADDED ? SVNStatusType.STATUS_NORMAL : SVNStatusType.STATUS_MODIFIED;
			recordNode(filePath, null, newStatus, SVNNodeKind.FILE);
		}
	}

	public void openFile(String filePath, long revision) {
		forgetPath(filePath);
		recordNode(filePath, SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, SVNNodeKind.FILE);
	}

	public void applyTextDelta(String filePath, String directory) {
		StatusEntry node = getNode(filePath);
		if (node == null) {
			return;
		}

		// The content becomes MODIFIED only when it has no status yet or is NONE, so an added or
		// deleted status is kept.
		if (node.getContentStatus() == null || node.getContentStatus() == SVNStatusType.STATUS_NONE) {
			recordNode(filePath, SVNStatusType.STATUS_MODIFIED, null, SVNNodeKind.FILE);
		}
	}

	public void deleteEntry(String filePath, long revision) {
		// Recorded with node kind NONE. For example, a deleteEntry followed by addFile for the
		// same path, while the deleted entry is still pending, yields STATUS_REPLACED.
		recordNode(filePath, SVNStatusType.STATUS_DELETED, SVNStatusType.STATUS_NONE, SVNNodeKind.NONE);
		forgetPath(filePath);
	}

	public OutputStream textDeltaChunk(String arg1, SVNDiffWindow arg2)
	{
		// Returns null, so the delta windows themselves are not collected.
		return null;
	}

	public void closeFile(String filePath, String arg2)
	{
		// Closing a file reports its entry at once if it is interesting.
		discardNode(filePath);
	}

	public void abortEdit()
	{
	}

	public void textDeltaEnd(String filePath)
	{
	}

	public void absentDir(String arg1) {
		//Ignore
	}

	public void absentFile(String arg1) {
		//Ignore
	}

	/**
	 * Discards the parent of the path. For example, "a/b/c.txt" reports and drops the pending
	 * entry for "a/b".
	 */
	private void forgetPath(String path)
	{
		path = SVNPathUtil.removeTail(path);
		discardNode(path);
	}

	/**
	 * An entry is reported when its content status or property status is anything other than NONE
	 * or NORMAL, including null, or when it carries a lock. Other entries are dropped silently.
	 */
	private void discardNode(String path)
	{
		StatusEntry node = (StatusEntry) pendingNodes.remove(path);
		if (node != null) {
			//dump only "interesting" nodes
			SVNStatusType contentStatus = node.getContentStatus();
			SVNStatusType propertiesStatus = node.getPropertyStatus();
			boolean contentInteresting = contentStatus != SVNStatusType.STATUS_NONE
					&& contentStatus != SVNStatusType.STATUS_NORMAL;
			boolean propertiesInteresting = propertiesStatus != SVNStatusType.STATUS_NONE
					&& propertiesStatus != SVNStatusType.STATUS_NORMAL;

			if (contentInteresting || propertiesInteresting || node.getLock() != null) {
				reporter.visit(node);
			}
		}
	}

	private void discardSubtree(String path) {
		// Iterates over a copy of the keys, because discardNode removes entries from the map while
		// the loop runs.
		for (Iterator paths = new LinkedList(pendingNodes.keySet()).iterator(); paths.hasNext();) {
			String nestedPath = (String) paths.next();
			if (SVNPathUtil.isAncestor(path, nestedPath)) {
				discardNode(nestedPath);
			}
		}
		discardNode(path);
	}

	/**
	 * A null path is treated as the root. With filtering on, shouldSkip can drop the call
	 * entirely. A new path gets an entry for its file (rootDir for "") and takes its lock out of
	 * the lock map. An existing entry is updated instead, and an add on top of a pending delete
	 * becomes a replace.
	 */
	private void recordNode(String path, SVNStatusType contentStatus, SVNStatusType propertyStatus, SVNNodeKind kind) {
		path = path == null ? "" : path;
		if (isInScope()) {
			if (shouldSkip(path, kind, contentStatus == SVNStatusType.STATUS_ADDED)) {
				return;
			}
		}
		if (!pendingNodes.containsKey(path)) {
			File nodeFile = "".equals(path) ? this.rootDir : new File(rootDir, path);
			org.tmatesoft.svn.core.SVNLock lock = (org.tmatesoft.svn.core.SVNLock) locks.remove(path);
			StatusEntry newEntry = new StatusEntry(nodeFile, contentStatus, propertyStatus, kind, lock);
			pendingNodes.put(path, newEntry);
		} else {
			StatusEntry entry = (StatusEntry) pendingNodes.get(path);
			if (contentStatus == SVNStatusType.STATUS_ADDED && entry.getContentStatus() ==
					SVNStatusType.STATUS_DELETED) {
				contentStatus = SVNStatusType.STATUS_REPLACED;
			}
			entry.update(contentStatus, propertyStatus, kind);
		}
	}

	private StatusEntry getNode(String path) {
		return (StatusEntry) pendingNodes.get(path);
	}

	private boolean isInScope() {
		// Filtering applies only when a repository is set and the depth is not EMPTY; with EMPTY
		// depth, every path is recorded.
		return repository != null && depth != SVNDepth.EMPTY;
	}

	/**
	 * The checks run in order: a skipped subtree always skips, an added subtree and the root never
	 * skip, an added path needs only depth visibility, and any other path must be found under the
	 * current parent.
	 */
	private boolean shouldSkip(String path, SVNNodeKind nodeKind, boolean adding) {
		if (!isInScope()) {
			return false;
		}
		if (skipDepth > 0) {
			return true;
		}
		if (addDepth > 0) {
			return false;
		}
		if (path.length() == 0) {
			return false;
		}
		if (adding) {
			return !existsInRepository(path, nodeKind);
		}
		return findEntry(path, nodeKind) == null;
	}

	private RepoEntry findEntry(String path, SVNNodeKind nodeKind) {
		return findChild(path, nodeKind, repository, currentParent(), depth);
	}

	private boolean existsInRepository(String path, SVNNodeKind nodeKind) {
		return existsWithDepth(path, nodeKind, repository, currentParent(), depth);
	}

	private RepoEntry currentParent() {
		// Falls back to the repository root when no directory is on the stack.
		return parentStack.isEmpty() ? repository.getRoot() : (RepoEntry) parentStack.get(parentStack.size() - 1);
	}

	/**
	 * Walks the path one component at a time from the repository root. Every component but the
	 * last must be a directory, and the last must be of nodeKind. For example, "a/b/c.txt" needs
	 * directory "a" under the root, then directory "b" under it, then file "c.txt" under that.
	 */
	private static boolean pathExists(FileNodeProvider provider, String path, SVNNodeKind nodeKind, SVNDepth depth) {
		RepoEntry currentParent = provider.getRoot();
		while (true) {
			SVNNodeKind childKind = SVNPathUtil.isSinglePathComponent(path) ? nodeKind : SVNNodeKind.DIR;
			RepoEntry child = findChild(SVNPathUtil.head(path), childKind, provider, currentParent, depth);
			if (child == null) {
				return false;
			}
			currentParent = child;
			path = SVNPathUtil.removeHead(path);
			if (path.length() == 0) {
				break;
			}
		}
		return true;
	}

	/**
	 * A null parent means the root. After the depth check, the last path component is compared by
	 * name with each child of the parent; children with empty names are skipped. nodeKind is used
	 * only for the depth check, not compared with the kind of the child.
	 */
	private static RepoEntry findChild(String path, SVNNodeKind nodeKind, FileNodeProvider provider, RepoEntry parent, SVNDepth depth) {
		parent = parent == null ? provider.getRoot() : parent;
		if (!isVisible(path, nodeKind, provider, parent, depth)) {
			return null;
		}
		String childName = SVNPathUtil.tail(path);
		RepoEntry[] children = provider.getChildren(parent);

		for (int i = 0; i < children.length; i++) {
			RepoEntry child = children[i];
			if (child.getName().length() == 0) {
				continue;
			}
			if (childName.equals(child.getName())) {
				return child;
			}
		}
		return null;
	}

	private static boolean existsWithDepth(String path, SVNNodeKind nodeKind, FileNodeProvider provider, RepoEntry parent, SVNDepth depth) {
		parent = parent == null ? provider.getRoot() : parent;
		SVNDepth parentDepth = parent.getDepth();
		// Uses the shallower of the requested depth and the parent's own depth. For example, a
		// request for INFINITY under a parent with depth FILES is checked as FILES, so it passes
		// only for a file directly under the root.
		SVNDepth actualDepth = depth.compareTo(parentDepth) < 0 ? depth : parentDepth;
		return isVisible(path, nodeKind, provider, parent, actualDepth);
	}

	/**
	 * EMPTY hides every non-empty path, IMMEDIATES allows only direct children of the root, FILES
	 * allows only files directly under the root, and every other depth allows everything.
	 */
	private static boolean isVisible(String path, SVNNodeKind nodeKind, FileNodeProvider provider, RepoEntry parent, SVNDepth depth) {
		if (depth == SVNDepth.EMPTY && path.length() != 0) {
			return false;
		}
		if (depth == SVNDepth.IMMEDIATES && !provider.getRoot().equals(parent)) {
			return false;
		}
		if (depth == SVNDepth.FILES) {
			return provider.getRoot().equals(parent) && nodeKind == SVNNodeKind.FILE;
		}
		return true;
	}
}
