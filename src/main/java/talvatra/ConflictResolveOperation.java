package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ConflictResolveOperation extends AbstractActionBase {
  private final ChangeSetActions resolver;
  private final SetFilterFactory lostFoundModel;
  private final Notifier notifier;
  private final ActionSource actionSource;
  private final ChangeAcceptor changeAcceptor;

  public ConflictResolveOperation(SelectionState model, ChangeSetActions resolver, Notifier touchManager, SetFilterFactory lostModel, ActionSource context, ChangeAcceptor ui) {
    super(model);

    this.resolver = Guard.requireNonNull(resolver);
    this.lostFoundModel = Guard.requireNonNull(lostModel);
    this.notifier = Guard.requireNonNull(touchManager);
    this.actionSource = Guard.requireNonNull(context);
    this.changeAcceptor = Guard.requireNonNull(ui);

    model.addListener(this);
  }

  protected boolean hasItems(SelectionState model) {
    return model.getSelectedItems().size() > 0;
  }

  /**
   * Selected items without an ID are left out of the ID set, but they still count toward the
   * working-copy flag.
   */
  protected void processItems(SelectionState model) {
    List items = model.getSelectedItems();
    Set lostFoundIds = collectIds(items);
    boolean conflictOnWorkingCopy = anyFlagged(items);

    this.resolver.moveSelectionToChangeSet(lostFoundIds, this.notifier, this.lostFoundModel, this.actionSource, this.changeAcceptor, conflictOnWorkingCopy);
  }

  // The forms the action base calls.
  protected boolean isEnabledFor(ChangeBase change) {
    return hasItems((SelectionState) change);
  }

  protected void perform(ChangeBase change) {
    processItems((SelectionState) change);
  }

  private Set collectIds(List items) {
    Set ids = new HashSet(items.size());

    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      RecompareState rowItem = (RecompareState)iterator.next();
      Object id = ((ChangeDescriptor)rowItem.getValue()).getEndRevision();
      if (id != null) {
        ids.add(id);
      }
    }

    return ids;
  }

  /**
   * True if any selected row has a working-copy item.
   */
  private boolean anyFlagged(List items) {
    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      RecompareState rowItem = (RecompareState)iterator.next();
      if (((ChangeDescriptor)rowItem.getValue()).getEndRevision() != null)
        return true;
    }

    return false;
  }
}
