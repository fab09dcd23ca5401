package talvatra;

import java.util.List;

/**
 * This class manages enabled/disabled state depending on the tree's current selection.
 */
public abstract class SelectionDependentState extends CoalescingAction implements ConflictResolver3 {

  // =================================================================================================
  // State
  // =================================================================================================

  private final Startable listener;
  private final TextSelectionSync selectionModel;

  private boolean hasResult;

  // =================================================================================================
  // Construction
  // =================================================================================================

  /**
   * Creates the manager.
   *
   * @param listener       the listener to notify when the state changes, or <code>null</code>
   */
  protected SelectionDependentState(TextSelectionSync selectionModel, Startable listener) {

    // Delayed updates run 100 ms after they are scheduled.
    super(100, true);

    Guard.requireNonNull(selectionModel);

    this.listener = listener;
    this.selectionModel = selectionModel;
    // Registers with the selection model so this object is told about selection changes.
    selectionModel.addListener(this);
  }

  // =================================================================================================
  // Methods to override
  // =================================================================================================

  /**
   * Computes the selection result for the given selection.
   *
   * @param selection      the current selection
   * @param visibleItems   list of all items
   * @param selectedItems  list of items provided for the current item
   * @param itemProvider   the item provider
   * @return the result object, or <code>null</code> if there is no result
   */
  protected abstract ObjectPair computeResult(Object currentItem, NodeGroup selection, List visibleItems, List selectedItems, DocumentCache itemProvider);

  // =================================================================================================
  // Methods for overriding
  // =================================================================================================

  /**
   * This method is invoked when the selection changes.
   */
  protected void onFire() {
    // Recomputes the state right away, whereas reset schedules a delayed update.
    refreshState();
  }

  // =================================================================================================
  // Methods
  // =================================================================================================

  /**
   * Schedules an update of this state.
   */
  public void reset() {
    schedule();
  }

  /**
   * Returns the cached result.
   *
   * @return <code>true</code> when there is a result
   */
  public final boolean isResultPresent() {
    return hasResult;
  }

  /**
   * Applies the current recognized state to the selection model.
   */
  public final void applyResult() {

    // Computes the result again from the current state; nothing cached is used.
    final ObjectPair objectPair = computeCurrent();
    if(objectPair != null) {
      selectionModel.setSelection(objectPair.getKey(), objectPair.getValue());
    }

    refreshState();
  }

  // =================================================================================================
  // Helpers
  // =================================================================================================

  /**
   * Specifies whether a given selected object is recognized.
   *
   * @param object the object to check
   * @return <code>true</code> if the object is accepted
   */
  protected boolean isAccepted(Object object) {
    return selectionModel.isSelectable(object);
  }

  /**
   * The listener is told only when the result changes between present and absent, not on every
   * recompute.
   */
  private void refreshState() {

    final ObjectPair result = computeCurrent();
    final boolean accepting = result != null;

    if(hasResult != accepting) {
      hasResult = accepting;
      if(listener != null) {
        listener.start();
      }
    }
  }

  /**
   * Returns null when there is no current item or the current item is no longer among all items.
   */
  private ObjectPair computeCurrent() {

    if(selectionModel.getCurrentItem() == null) {
      // empty selection
      return null;
    }

    // find all items and update selection status accordingly
    final List selectedItems = selectionModel.getItemProvider().getChanges(selectionModel.getCurrentItem());

    final List allItems = selectionModel.getAllItems();
    if(!allItems.contains(selectionModel.getCurrentItem())) {
      return null;
    }

    NodeGroup selection = selectionModel.getCaretState();
    // A caret state that points to items outside the valid list is replaced by an empty state, so
    // subclasses never get stale items.
    if(!isValidSelection(selection, selectedItems)) {
      selection = new NodeGroup(null, null, null);
    }

    return computeResult(selectionModel.getCurrentItem(), selection, allItems, selectedItems, selectionModel.getItemProvider());
  }

  /**
   * An anchor or caret of null is allowed; every selected item must be in the valid list.
   */
  private static boolean isValidSelection(NodeGroup caretState, List validNodes) {

    if(!validNodes.containsAll(caretState.getSelectedItems())) {
      return false;
    }

    final ConflictPair anchorItem = caretState.getParent();
    if(anchorItem != null && !validNodes.contains(anchorItem)) {
      return false;
    }

    final ConflictPair caretItem = caretState.getExtra();
    if(caretItem != null && !validNodes.contains(caretItem)) {
      return false;
    }

    return true;
  }
}
