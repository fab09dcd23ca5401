package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ConflictResolveOperation extends AbstractActionBase<SelectionState> {
  private final Resolver resolver;
  private final LostFoundModel lostFoundModel;
  private final Notifier notifier;
  private final ActionSource actionSource;
  private final ChangeAcceptor changeAcceptor;

  public ConflictResolveOperation(SelectionState model, Resolver resolver, Notifier touchManager, LostFoundModel lostModel, ActionSource context, ChangeAcceptor ui) {
    super(model);

    this.resolver = (Resolver)Guard.requireNonNull(resolver);
    this.lostFoundModel = (LostFoundModel)Guard.requireNonNull(lostModel);
    this.notifier = (Notifier)Guard.requireNonNull(touchManager);
    this.actionSource = (ActionSource)Guard.requireNonNull(context);
    this.changeAcceptor = (ChangeAcceptor)Guard.requireNonNull(ui);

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

    this.resolver.resolve(lostFoundIds, this.notifier, this.lostFoundModel, this.actionSource, this.changeAcceptor, conflictOnWorkingCopy);
  }

  private Set collectIds(List items) {
    Set ids = new HashSet(items.size());

    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      RecompareState rowItem = (RecompareState)iterator.next();
      Object id = ((IdentifiedItem)rowItem.getValue()).getId();
      if (id != null) {
        ids.add(id);
      }
    }

    return ids;
  }

  /**
   * True if any selected row is at the WORKING revision.
   */
  private boolean anyFlagged(List items) {
    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      RecompareState rowItem = (RecompareState)iterator.next();
      if (rowItem.getRevision() == RevisionNumber.WORKING)
        return true;
    }

    return false;
  }
}
