/*
 * Scans repository tree nodes along the paths to a set of targets and re-resolves each node in the
 * browser, keeping the browser's timer on for the whole run. create turns a path and a collection
 * of changes into the target set. For each target, the task climbs to the nearest path already in
 * the tree, then descends child by child towards the target, scanning each node model at most
 * once.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class PathScanTask extends SessionTask2 {
  private final ResolvedRevisionNode context;
  private final Set targets;
  private final BrowserPanel stateController;
  private final Runnable onFinish;

  /**
   * Targets are path itself, each change that is a RepositoryPath, and the parent of every other
   * change; the set drops duplicates. Example: path /a with changes /a/b, a path, and /a/c/f, not
   * a path, yields /a, /a/b and /a/c.
   */
  public static PathScanTask create(
      ResolvedRevisionNode root,
      RepositoryPath path,
      Collection changes,
      BrowserPanel browserPanel,
      RepositoryPoolFactory poolFactory,
      ActionSource actionSource) {
    Guard.requireNonNull(path);
    Set targetPaths = new HashSet();
    targetPaths.add(path);
    Iterator iterator = changes.iterator();

    while (iterator.hasNext()) {
      ChangeEntry2 change = (ChangeEntry2) iterator.next();
      if (change instanceof RepositoryPath) {
        targetPaths.add((RepositoryPath) change);
      } else {
        targetPaths.add(change.getParent());
      }
    }

    // This resolver for path is run once when the task ends, whether it finished or threw.
    NodeResolver2 resolver = new NodeResolver2(browserPanel, path, null);
    return new PathScanTask(root, targetPaths, browserPanel, resolver, poolFactory, actionSource);
  }

  private PathScanTask(
      ResolvedRevisionNode def,
      Set undoEvent,
      BrowserPanel changeListener,
      Runnable notifyRunner,
      RepositoryPoolFactory centerRenderer,
      ActionSource mouseHandler) {
    super(centerRenderer, mouseHandler);
    this.context = def;
    this.targets = undoEvent;
    this.stateController = changeListener;
    this.onFinish = notifyRunner;
  }

  public void execute(
      ClientHolder client, DoubleValueListener progress, CancelToken cancelToken) {
    // The timer is switched off in finally, so it stops even when a scan throws.
    this.stateController.setTimerRunning(true);

    try {
      RepositoryScanner scanner = new RepositoryScanner(this.context);
      // node models that have already been scanned
      Set paths = new HashSet();

      for (Iterator p = this.targets.iterator(); p.hasNext(); ) {
        RepositoryPath target = (RepositoryPath) p.next();
        RepositoryPath ancestor = target;

        // walk up to the nearest path that is present in the tree
        while (ancestor != null && TreeLookup.resolvePath(this.context, ancestor) == null) {
          ancestor = ancestor.getParent();
        }

        // A target with no ancestor in the tree at all is skipped.
        if (ancestor != null) {
          // The descent starts at the ancestor. Each step takes the first child whose model the
          // target is relative to, and scans each node before its children are examined. It stops
          // when no child qualifies, at the target or the deepest node found on the way.
          for (TreeNode2 node = (TreeNode2) TreeLookup.resolvePath(this.context, ancestor);
              node != null;
              node = nextMatchingChild(node, target)) {
            // paths.add returns false for a model already scanned for another target, so shared
            // ancestors are not scanned again; the node is still re-resolved.
            if (paths.add(node.getNodeModel())) {
              scanner.scan(
                  Collections.singletonList(node),
                  client,
                  progress,
                  cancelToken);
            }
            new NodeResolver2(this.stateController, null, node.getNodeModel()).run();
          }
        }
      }
    } finally {
      this.stateController.setTimerRunning(false);
      if (this.onFinish != null) {
        this.onFinish.run();
      }
    }
  }

  /**
   * Returns the first child for which relativeTo gives a non-null result, or null when path is
   * null or no child matches.
   */
  private static TreeNode2 nextMatchingChild(
      TreeNode2 node,
      RepositoryPath path) {
    if (path == null) {
      return null;
    } else {
      Iterator children = node.getChildren().iterator();

      TreeNode2 child;
      do {
        if (!children.hasNext()) {
          return null;
        }

        child = (TreeNode2) children.next();
      } while (path.relativeTo(child.getNodeModel()) == null);

      return child;
    }
  }
}
