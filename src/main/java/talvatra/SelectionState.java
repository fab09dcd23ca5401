/*
 * Tracks what is selected in a view that has both a table and a tree, depending on which one has
 * focus. On each notification the selection is read from the focused part before listeners run, so
 * listeners always see the new values. A table selection yields the revision values of the
 * selected rows and no node. A tree selection yields the focused node's path and an empty item
 * list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SelectionState extends SelectionFocusListener
{
  private final TaskRunner4 repository;

  private final DocumentCache selectionSource;

  private List selectedItems;
  private RepositoryPath selectedNode;

  public SelectionState(FlagChange owner, TaskRunner4 repository, DocumentCache selectionSource)
  {
    super(owner);

    this.repository = Guard.requireNonNull(repository);
    this.selectionSource = Guard.requireNonNull(selectionSource);

    // Starts enabled, so selection tracking runs from construction on.
    setEnabledState(true);
  }

  public void setRefreshEnabled(boolean enabled)
  {
    setEnabledState(enabled);
  }

  protected void notifyAllListeners()
  {
    if (isTableFocused())
    {
      // Table and tree selections are exclusive: one side is cleared whenever the other is read.
      selectedNode = null;
      selectedItems = collectItems();
    }
    else
    {
      StatusTreeNode2 treeNode = (StatusTreeNode2) getFocusValue();
      // No focused tree node gives a null selected node.
      selectedNode = treeNode != null ? treeNode.getValue() : null;
      selectedItems = Collections.EMPTY_LIST;
    }

    super.notifyAllListeners();
  }

  public TaskRunner4 getRepository()
  {
    return repository;
  }

  public RecompareState getSingleSelected()
  {
    // Returns an item only when exactly one is selected; none or several give null.
    return selectedItems != null && selectedItems.size() == 1 ? (RecompareState) selectedItems.get(0) : null;
  }

  public RepositoryPath getSelectedNode()
  {
    return selectedNode;
  }

  public List getSelectedItems()
  {
    // Before the first notification the list is null, which is reported as empty.
    return selectedItems != null ? Collections.unmodifiableList(selectedItems) : Collections.EMPTY_LIST;
  }

  /**
   * Maps each selected table row, which must be a RevisionItem2, to its revision value, keeping
   * the table order.
   */
  private List collectItems()
  {
    List tableItems = Selections.getSelectedObjects(getTable());

    List repositoryItems = new ArrayList(tableItems.size());
    for (Iterator it = tableItems.iterator(); it.hasNext();)
    {
      final RevisionItem2 tableItem = (RevisionItem2) it.next();
      repositoryItems.add(tableItem.getRevisionValue());
    }

    return Collections.unmodifiableList(repositoryItems);
  }
}
