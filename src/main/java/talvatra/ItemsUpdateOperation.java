package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ItemsUpdateOperation extends AbstractActionBase {
  private final ProjectContext projectContext;
  private final ActionSource actionSource;
  private final TaskList taskList;

  public ItemsUpdateOperation(SelectionState nx, ProjectContext pc, ActionSource c, TaskList p) {
    super(nx);

    this.projectContext = Guard.requireNonNull(pc);
    this.actionSource = Guard.requireNonNull(c);
    this.taskList = Guard.requireNonNull(p);

    setIcon(Filter.getRevertIcon());
    nx.addListener(this);
  }

  protected boolean hasItems(SelectionState nx) {
    return nx.getSelectedItems().size() > 0;
  }

  protected void processItems(SelectionState nx) {
    List items = nx.getSelectedItems();
    // hasItems gates this call, so an empty selection here breaks the action's contract.
    Guard.checkCondition(items.size() > 0);
    List chs = new ArrayList();

    for (Iterator iter = items.iterator(); iter.hasNext();) {
      RecompareState item = (RecompareState)iter.next();

      // Only items with a start revision take part, and the rest are skipped silently.
      ChangeItem ch = ((ChangeDescriptor)item.getEntry()).getStartRevision();
      if (ch != null) {
        chs.add(ch);
      }
    }

    int l = chs.size();
    // If no selected item carries a start revision, nothing is confirmed or submitted.
    if (l == 0) return;

    if (!MessageDialogs.confirm(RevertLabels.getRevertTitle(), RevertLabels.getRevertConfirmMessage(l), RevertLabels.getKeepModificationsHint(), RevertLabels.getRevertActionName(), true, actionSource)) {
      return;
    }

    // The callback receives the selection state, so it can act on the selection when the revert
    // finishes.
    DeferredCloseTask callback = new DeferredCloseTask(nx);

    Operations operation = Operations.create(projectContext.getStatus(), new RevertAction(
        EntryUtil.collectPaths(chs), ChoiceMode.AS_IS), RevertAction.getName(), callback);

    taskList.onItemSelected(operation);
  }

  /**
   * Bridges the base class's raw type to the selection state this action works with.
   */
  protected void perform(ChangeBase nx) {
    processItems((SelectionState)nx);
  }

  protected boolean isEnabledFor(ChangeBase nx) {
    return hasItems((SelectionState)nx);
  }
}
