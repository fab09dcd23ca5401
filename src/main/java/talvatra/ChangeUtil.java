/*
 * Static helpers for a tree in which ItemGroup2 nodes hold children and every other node is a
 * ProjectRef leaf wrapping a Monitor. Searches walk groups depth-first in child order and return
 * the first hit. Targets are the leaves' monitors collected in that order. ensureItem and
 * removeItem edit the tree so that one fresh leaf represents a monitor root. Tree-view helpers map
 * a model node to its TreeItemNode to ask whether it is expanded.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

public final class ChangeUtil {
  /**
   * Returns the group whose direct children contain item, checking this group before its subgroups
   * depth-first, or null if item is not in the tree; contains compares with equals.
   */
  public static ItemGroup2 findParentGroup(ItemGroup2 group, ChangeRequest item) {
    List children = group.getChildren();

    if (children.contains(item)) {
      return group;
    }

    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      ChangeRequest directChild = (ChangeRequest)iterator.next();

      if (directChild instanceof ItemGroup2) {
        ItemGroup2 subgroup = (ItemGroup2)directChild;
        ItemGroup2 result = findParentGroup(subgroup, item);

        if (result != null) {
          return result;
        }
      }
    }

    return null;
  }

  public static ChangeRequest findItemFor(ItemGroup2 item, Monitor target) {
    for (Iterator iterator = item.getChildren().iterator(); iterator.hasNext();) {
      ChangeRequest child = (ChangeRequest)iterator.next();

      if (child instanceof ItemGroup2) {
        ChangeRequest result = findItemFor(((ItemGroup2)child), target);

        if (result != null) {
          return result;
        }
      }
      else if ((child instanceof ProjectRef) && (((ProjectRef)child).getProject() == target)) {
        return child;
      }
    }

    return null;
  }

  public static Monitor findBestMatch(ItemGroup2 item, File root, boolean nearestOnly) {
    List targets = listAllTargets(item);

    // Example: with nearestOnly false, a monitor whose root equals root ends the loop at once;
    // otherwise the last candidate that survives the replacement test below is returned.
    Monitor found = null;
    for (Iterator iterator = targets.iterator(); iterator.hasNext();) {
      Monitor workingCopy = (Monitor)iterator.next();
      RepositoryPath relativePath = PathUtils.findRelativePath(workingCopy.getRoot(), root);

      if (relativePath == null) {
        continue;
      }

      // An empty relative path means the roots coincide, so this monitor wins outright and ends
      // the search.
      if (relativePath.isRoot()) {
        found = workingCopy;
        break;
      }

      // With nearestOnly true, only an exact root match can be returned, otherwise null. A later
      // candidate replaces the current one only when a relative path leads from the current root
      // to the new root.
      if (!nearestOnly && ((found == null) || (PathUtils.findRelativePath(found.getRoot(), workingCopy.getRoot()) != null))) {
        found = workingCopy;
      }
    }

    return found;
  }

  public static Collection getFilteredTargets(ItemGroup2 group) {
    List targets = listAllTargets(group);
    List remainingTargets = new ArrayList();

    for (Iterator iterator = targets.iterator(); iterator.hasNext();) {
      Monitor workingCopy = (Monitor)iterator.next();

      // Monitors whose root FileLinkUtil.isNonLinkDirectory reports true for are dropped; the rest
      // keep tree order.
      if (FileLinkUtil.isNonLinkDirectory(workingCopy.getRoot(), true)) {
        continue;
      }

      remainingTargets.add(workingCopy);
    }

    return remainingTargets;
  }

  public static List listAllTargets(ChangeRequest item) {
    List projects = new ArrayList();
    // A ProjectRef argument yields a one-element list; any other node must be an ItemGroup2, or
    // the cast in collectLeaves fails.
    collectLeaves(item, projects);
    return projects;
  }

  public static ProjectRef ensureItem(ItemGroup2 root, Monitor workingCopy, boolean addToTop) {
    // Each pass removes the leaves whose monitor is the one found by root equality, then searches
    // again. Insertion happens only once no leaf with that root remains: at index 0 or after
    // root's last direct child. Example: two leaves for the same root in different subgroups take
    // two passes before the new wrapper is added.
    while (true) {
      ProjectRef existingItem = findItem(root, workingCopy);

      if (existingItem != null) {
        boolean removed = removeItem(root, existingItem.getProject());
        // A pass must remove something, or findItem would return the same leaf forever.
        Guard.checkCondition(removed);
        continue;

      }

      ProjectRef newItem = ProjectRef.wrap(workingCopy);

      if (addToTop) {
        root.insertChild(newItem, 0);
      }
      else {
        root.insertChild(newItem, root.getChildren().size());
      }

      return newItem;
    }
  }

  public static boolean removeItem(ItemGroup2 root, Monitor monitor) {
    boolean removed = false;

    // Iterates over a copy because removeChild changes the child list. The result is true if any
    // leaf holding this exact monitor object was removed anywhere below root.
    for (Iterator iterator = new ArrayList(root.getChildren()).iterator(); iterator.hasNext();) {
      ChangeRequest child = (ChangeRequest)iterator.next();

      if (child instanceof ItemGroup2) {
        removed |= removeItem((ItemGroup2)child, monitor);
      }
      else {
        ProjectRef item = (ProjectRef)child;

        if (item.getProject() == monitor) {
          root.removeChild(item);
          removed = true;
        }
      }
    }

    return removed;
  }

  public static boolean isItemExpanded(ChangeRequest node, AutoscrollTree tree) {
    TreeItemNode root = (TreeItemNode)tree.getModel().getRoot();

    // The search starts at the model's root; a node with no tree node counts as collapsed.
    TreeItemNode treeNode = findTreeNode(root, node);
    if (treeNode == null) {
      return false;
    }

    TreePath path = treeNode.getTreePath();
    return tree.isExpanded(path);
  }

  private static void collectLeaves(ChangeRequest item, List result) {
    if (item instanceof ProjectRef) {
      result.add(((ProjectRef)item).getProject());
      return;
    }

    List children = ((ItemGroup2)item).getChildren();

    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      ChangeRequest child = (ChangeRequest)iterator.next();

      collectLeaves(child, result);
    }
  }

  private static TreeItemNode findTreeNode(TreeItemNode parent, ChangeRequest node) {
    // Matching is by identity of the user object, not equals.
    if (parent.getUserObject() == node) {
      return parent;
    }

    for (Iterator iterator = parent.getChildren().iterator(); iterator.hasNext();) {
      TreeItemNode treeNode = (TreeItemNode)iterator.next();

      treeNode = findTreeNode(treeNode, node);

      if (treeNode != null) {
        return treeNode;
      }
    }

    return null;
  }

  private static ProjectRef findItem(ItemGroup2 root, Monitor project) {
    for (Iterator iterator = root.getChildren().iterator(); iterator.hasNext();) {
      ChangeRequest node = (ChangeRequest)iterator.next();

      // Leaves match by root comparison through CompareUtils.equalsNullSafe, not by monitor
      // identity as in removeItem.
      if ((node instanceof ProjectRef) && (CompareUtils.equalsNullSafe(((ProjectRef)node).getProject().getRoot(), project.getRoot()))) {
        return (ProjectRef)node;
      }

      if (node instanceof ItemGroup2) {
        ProjectRef result = findItem((ItemGroup2)node, project);

        if (result != null) {
          return result;
        }
      }
    }

    return null;
  }

  // The form ActionPanel calls: listAllTargets.
  public static List toList(ChangeRequest item) {
    return listAllTargets(item);
  }

  public static ItemGroup2 findGroup(ItemGroup2 group, ChangeRequest item) {
    return findParentGroup(group, item);
  }
}
