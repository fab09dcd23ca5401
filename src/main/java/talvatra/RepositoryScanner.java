/*
 * Brings a repository tree view in line with the server. scan sorts the requested tree nodes and
 * opens one connection. It resolves the head revision once, on the first node, and reuses it for
 * all later nodes. For each node, scanDirectory lists the directory at that revision and
 * reconciles the node's child directories and files with the listing: it reuses nodes that match,
 * creates new ones and removes those that are gone. The context label carries the error or
 * cancellation text, and the cancel token is checked before each node.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class RepositoryScanner {
  private final ResolvedRevisionNode context;

  public RepositoryScanner(ResolvedRevisionNode context) {
    this.context = Guard.requireNonNull(context);
  }

  /**
   * SneakyThrows lets checked exceptions such as SVNException propagate without being declared.
   */
  @SneakyThrows
  public void scan(Collection target, SvnRepositoryOpener factory, DoubleValueListener monitor, CancelToken token) {
    monitor.setDoubleValue(Double.NaN);

    ValidationException.applyFlag(token, true);
    // Clears any label from an earlier run so that only this run's error or cancellation text
    // remains.
    context.setLabel((String) null);

    try {
      // Sorts a copy, so the caller's collection keeps its order.
      List targets = new ArrayList(target);
      Collections.sort(targets, new RevisionRequestLocationComparator());

      // With no targets, no repository connection is opened at all.
      if (targets.isEmpty()) {
        return;
      }

      SVNRepository repository = factory.openRepository(context.getRootUrl(), true);

      Long headRevision = null;
      for (Iterator it = new FilteredIterable(targets, monitor).iterator(); it.hasNext();) {
        TreeNode2 tree = (TreeNode2) it.next();
        // The token is checked before each node, so a cancel stops the scan between directories.
        ValidationException.validateOrThrow(token);
        tree.setScanning(true);
        try {
          // The head revision is resolved lazily, only once some node needs scanning. Every later
          // node is scanned at that same revision, which keeps the tree consistent even if commits
          // arrive during the scan.
          if (headRevision == null) {
            headRevision = new Long(resolveLatestRevision(context, factory, repository));
          }
          scanDirectory(repository, headRevision.longValue(), tree, monitor);
        } finally {
          // The scanning mark is cleared even when the scan fails or is cancelled.
          tree.setScanning(false);
        }
      }
    } catch (SVNException ex) {
      // The token is checked before the server message is recorded, then the original exception is
      // rethrown.
      ValidationException.validateOrThrow(token);
      context.setLabel(ex.getMessage());
      throw ex;
    } catch (ValidationException ex) {
      // A label that is already set is kept, so a cancel does not overwrite an earlier message.
      if (context.getLabel() == null) {
        context.setLabel("Scanning cancelled");
      }
      throw ex;
    }
  }

  /**
   * Stores the repository root on r on every call. The head revision is fetched from the server
   * whenever r shows no fixed revision (null: the browser shows HEAD).
   */
  private static long resolveLatestRevision(ResolvedRevisionNode r, SvnRepositoryOpener factory, SVNRepository conn) throws SVNException {
    Handler3 root = r.getRootUrl();
    r.setParentRevision(SvnRevisionUtil.getRepositoryRoot(root, factory));

    Long h = r.getSequenceNumber();
    if (h != null) {
      return h.longValue();
    } else {
      return conn.getLatestRevision();
    }
  }

  @SneakyThrows
  private static void scanDirectory(SVNRepository conn, long headRevision, TreeNode2 tree, DoubleValueListener monitor) throws ValidationException {
    TreeNode2 parent = tree.getContext();
    // A node that its parent no longer holds was removed during the scan, so it is skipped.
    if (parent != null && !parent.containsChild(tree)) {
      return;
    }

    RepositoryPath path = tree.getNodeModel();
    // The node path is resolved against the connection's location. The path shown in the monitor
    // message is made relative to that same location.
    Handler3 rootUrl = Handler3.fromSvnUrl(conn.getLocation());
    Handler3 repoLocation = rootUrl.child(path);

    monitor.report(Messages.withSpacedEllipsis("Scanning " + PathUtils.toDisplayPath(repoLocation.pathRelativeTo(rootUrl).getPath())));

    RepositoryNode node = RepositoryNode.openRevision(conn, new RevisionItem(repoLocation, headRevision));

    if (!node.isDirectory()) {
      // When the top node is not a directory, its children and items are removed before the error
      // is thrown. Copies of the lists are walked so that removal does not change the list being
      // iterated.
      if (parent == null) {
        List children = new ArrayList(tree.getChildren());
        for (Iterator it = children.iterator(); it.hasNext();) {
          TreeNode2 child = (TreeNode2) it.next();
          tree.removeChild(child);
        }

        List items = new ArrayList(tree.getItems());
        for (Iterator it = items.iterator(); it.hasNext();) {
          ResourceNode item = (ResourceNode) it.next();
          tree.removeItem(item);
        }

        throw new SvnWrapperException("Directory " + node.getUrl() + " does not exist in repository at revision " + (headRevision >= 0 ? "HEAD" : String.valueOf(headRevision)));
      } else {
        // A nested node that is no longer a directory is simply detached from its parent, without
        // an error.
        parent.removeChild(tree);
        return;
      }
    }

    Collection desired = node.listDirectory(null, new ArrayList());

    // Existing nodes, keyed by their getKey, are matched against paths built here, so a node is
    // reused only when its key equals the resolved path.
    Map existing = indexChildren(tree);

    // Each matched node is taken out of existing, so what is left afterwards are nodes the server
    // no longer lists. For example, existing {a/, b.txt} and a listing of {a/, c.txt} reuse a/,
    // create c.txt and leave b.txt to be removed.
    for (Iterator it = desired.iterator(); it.hasNext();) {
      SVNDirEntry entry = (SVNDirEntry) it.next();
      SVNNodeKind type = entry.getKind();
      String filename = entry.getRelativePath();
      long revision = entry.getRevision();

      RevisionRequest child;
      if (type == SVNNodeKind.DIR) {
        RepositoryPath entryPath = RepositoryPath.resolve(path, filename);
        if (!existing.containsKey(entryPath)) {
          child = TreeNode2.createChild(tree, entryPath);
        } else {
          child = (RevisionRequest) existing.remove(entryPath);
        }
      } else if (type == SVNNodeKind.FILE) {
        FilePath entryPath = FilePath.fromRootAndPath(path, filename);
        if (!existing.containsKey(entryPath)) {
          child = ResourceNode.create(tree, entryPath);
        } else {
          child = (RevisionRequest) existing.remove(entryPath);
        }
      } else {
        throw new SvnWrapperException("Can't handle node kind " + type);
      }

      // Every listed child, new or reused, gets the revision from its directory entry.
      child.setTimestamp(revision);
    }

    for (Iterator it = existing.keySet().iterator(); it.hasNext();) {
      ChangeEntry2 key = (ChangeEntry2) it.next();
      RevisionRequest t = (RevisionRequest) existing.get(key);
      // isDirectory on the key decides whether a leftover node is removed as a child directory or
      // as a file item.
      if (key.isDirectory()) {
        tree.removeChild((TreeNode2) t);
      } else {
        tree.removeItem((ResourceNode) t);
      }
    }

    tree.sortChildren();
  }

  /**
   * Child directories and file items share one map. When two keys are equal, the item added later
   * replaces the child.
   */
  private static Map indexChildren(TreeNode2 parent) {
    Map index = new HashMap();
    List children = parent.getChildren();
    for (Iterator it = children.iterator(); it.hasNext();) {
      TreeNode2 child = (TreeNode2) it.next();
      index.put(child.getKey(), child);
    }
    List items = parent.getItems();
    for (Iterator it2 = items.iterator(); it2.hasNext();) {
      ResourceNode resourceNode2 = (ResourceNode) it2.next();
      index.put(resourceNode2.getKey(), resourceNode2);
    }
    return index;
  }
}
