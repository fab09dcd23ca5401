/*
 * Action that deletes repository items through a DeleteUrlsOperation once the user confirms a
 * message dialog. It applies only when the context has no revision set and either some nodes are
 * selected or the current node is not the root. handleCommit gathers the current node's model and
 * each selected item's reference and shows them in the message panel. On confirmation it creates a
 * task for the first item's parent and passes the operation to the context.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class RepositoryDeleteAction extends AbstractChangeHandler
{
  private final MessagePanel filter;
  private final RevisionPanelController context;

  public RepositoryDeleteAction(final TreeSelectionProvider selection, final RevisionPanelController context, final RevisionSource revisionSource)
  {
    super(selection);
    this.context = context;

    this.filter = new MessagePanel(revisionSource, context.getActionSource());
    setIcon(Filter.getRemoveIcon());
    selection.addHandler(this);
  }

  protected boolean isApplicable(final TreeSelectionProvider selection)
  {
    if (this.context.getRevision() != null)
    {
      return false;
    }

    final TreeNode2 node = selection.getNode();
    // && binds tighter than ||, so the root check applies only to the current node and never to
    // the selected nodes.
    return selection.getSelectedNodes().size() > 0 || node != null && !node.getNodeModel().equals(RepositoryPath.ROOT);
  }

  protected void handleCommit(final TreeSelectionProvider selection)
  {
    final List items = new ArrayList();
    {
      final TreeNode2 node = selection.getNode();
      if (node != null)
      {
        items.add(node.getNodeModel());
      }
    }
    {
      for (final Iterator it = selection.getItems().iterator(); it.hasNext();)
      {
        final ResourceNode change = (ResourceNode) it.next();
        items.add(change.getRef());
      }
    }

    if (items.isEmpty())
    {
      return;
    }

    this.filter.showRemoved(items);

    if (!MessageDialogs.showDialog(this.filter, this.context.getActionSource()))
    {
      return;
    }

    final String s = this.filter.getMessage();

    final SessionTask2 task = this.context.createTask(((ChangeEntry2) items.get(0)).getParent(), items);
    // Wrapping the items in a HashSet drops any equal duplicates gathered from both the current
    // node and the selection.
    final DeleteUrlsOperation operation = new DeleteUrlsOperation(this.context.getHandler(), new HashSet(items), s,
                                                        this.context.getDataSource(), this.context.getActionSource(), task);
    this.context.onItemSelected(operation);
  }

  protected void perform(final ChangeBase selection)
  {
    this.handleCommit((TreeSelectionProvider) selection);
  }

  protected boolean isEnabledFor(final ChangeBase selection)
  {
    return this.isApplicable((TreeSelectionProvider) selection);
  }
}
