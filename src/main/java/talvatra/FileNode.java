/*
 * Builds a tree of virtual directories, each wrapping a Fetcher and holding a sorted file list
 * plus child nodes. Children are attached with addChild, and files are replaced wholesale through
 * setFiles. Once the tree is filled, prune drops empty, unpopulated branches bottom-up and sorts
 * what remains, and collectFiles gathers files depth-first.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FileNode implements TreeItem {

  private final List children = new ArrayList();
  private final List files = new ArrayList();
  private final FileNode parent;
  private final Fetcher node;
  private boolean populated;

  protected FileNode(Fetcher node, FileNode parent) {
    this.parent = parent;
    this.node = node;
  }

  /**
   * Returns the file list, not the child nodes; the child nodes come from getItems.
   */
  public final List getChildren() {
    return this.files != null ? Collections.unmodifiableList(this.files) : Collections.EMPTY_LIST;
  }

  public final void setFiles(Set files) {
    this.files.clear();
    this.files.addAll(files);

    // Sorted on every call, so getChildren and collectFiles see files in MVComparator order.
    Collections.sort(this.files, MVComparator.getInstance());
  }

  public final List getItems() {
    return Collections.unmodifiableList(this.children);
  }

  public final RepositoryPath getRoot() {
    return this.node.getSource2();
  }

  public String getLabel() {
    return this.node.getDisplayName();
  }

  public String toString() {
    return "virtualDirectory: " + this.node.getSource2().getPath() + " " + this.files.size() + " files";
  }

  public Filter2 getRoot2() {
    return this.parent.getRoot2();
  }

  /**
   * Appends this node's files and then each child's, in pre-order, to the caller's list and
   * returns that same list.
   */
  public final List collectFiles(List files) {
    files.addAll(this.files);
    for (Iterator i = this.children.iterator(); i.hasNext();) {
      FileNode child = (FileNode) i.next();
      child.collectFiles(files);
    }
    return files;
  }

  public final Fetcher getPopulatedNode() {
    return !this.populated ? null : this.node;
  }

  public final Fetcher getNode() {
    return this.node;
  }

  public final void setPopulated(boolean populated) {
    this.populated = populated;
  }

  /**
   * Delete empty directories.
   *
   * @return true if this node should be deleted
   */
  public final boolean prune() {
    for (Iterator i = children.iterator(); i.hasNext();) {
      FileNode node = (FileNode) i.next();
      if (node.prune()) {
        // Removal goes through the iterator, which is how an element can be dropped from the list
        // while looping over it.
        i.remove();
      }
    }

    // A node with no files and no remaining children is removed unless it was marked populated.
    if (files.isEmpty() && !populated && children.isEmpty()) {
      return true;
    }

    // Children are sorted only here, so getItems keeps insertion order until prune runs.
    Collections.sort(children, new LabelAdapter(new NameExtractorAdapter(this)));
    return false;
  }

  public final FileNode addChild(Fetcher node) {
    // Requires the new node's source to be a direct child path of this node's root.
    Guard.checkCondition(getRoot().equals(node.getSource2().getParent()));
    FileNode child = new FileNode(node, this);
    this.children.add(child);
    return child;
  }
}
