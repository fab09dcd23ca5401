package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class RepositoryDeleteAction extends AbstractChangeHandler
{
  private final MessagePanel filter;
  private final RevisionPanelController context;

  public RepositoryDeleteAction(final ChangeSelection selection, final RevisionPanelController context, final RevisionSource revisionSource)
  {
    super(selection);
    this.context = context;

    this.filter = new MessagePanel(revisionSource, context.getWorkspace());
    setFilter(Filter.multiSelection());
    selection.addHandler(this);
  }

  protected boolean isApplicable(final ChangeSelection selection)
  {
    // When a status is present, deletion is not offered.
    if (this.context.getStatus() != null)
    {
      return false;
    }

    final TreeNode2 node = selection.getNode();
    // Repository root alone cannot be deleted. Any selected item makes the action available.
    return selection.getItems().size() > 0 || node != null && !node.getPath().equals(RepositoryPath.ROOT);
  }

  protected void handleCommit(final ChangeSelection selection)
  {
    // The tree node comes first, since its path is used below to create the session task.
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
        final ChangeEntry change = (ChangeEntry) it.next();
        items.add(change.getRef());
      }
    }

    if (items.isEmpty())
    {
      return;
    }

    this.filter.showRemoved(items);

    // Nothing is deleted unless the user confirms the warning dialog that lists the items.
    if (!MessageDialogs.showWarningDialog(this.filter, this.context.getWorkspace()))
    {
      return;
    }

    final String s = this.filter.getMessage();

    final SessionTask2 task = this.context.createSessionTask(((ChangeEntry2) items.get(0)).getPath(), items);
    // A set drops duplicates, for example when the node is also among the selected items.
    final DeleteUrlsOperation operation = new DeleteUrlsOperation(this.context.getTreeModel(), new HashSet(items), s,
                                                        this.context.getDataSource(), this.context.getWorkspace(), task);
    this.context.runPersist(operation);
  }

  protected void handleSelection(final ChangeBase selection)
  {
    this.handleCommit((ChangeSelection) selection);
  }

  protected boolean isApplicable(final ChangeBase selection)
  {
    return this.isApplicable((ChangeSelection) selection);
  }
}
