/*
 * Keeps the root pane's default button in step with a list controller's table. On focus gain and
 * on settled selection changes it schedules, through invokeLater and DefaultButtonTrigger, a check
 * that makes the edit button the default, or else the add button. Selection changes first push the
 * single selected item into the controller, or trigger a refresh when getSingleSelectedObject
 * returns null.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Sets the default button depending on the Table's state
 */
final class DefaultButtonHandler extends FocusAdapter implements ListSelectionListener {

  private final EditableListController owner;

  public DefaultButtonHandler(EditableListController owner) {
    Guard.requireNonNull(owner);
    this.owner = owner;
  }

  public void focusGained(FocusEvent e) {
    scheduleFocusUpdate();
  }

  public void valueChanged(ListSelectionEvent e) {
    // Adjusting events are skipped, so the update runs once per finished selection change.
    if (e.getValueIsAdjusting()) {
      return;
    }

    updateSelection();
  }

  private void updateSelection() {
    Object item = Selections.getSingleSelectedObject(owner.getTable());

    if (item != null) {
      owner.updateItem(item);
    } else {
      owner.refresh();
    }

    scheduleFocusUpdate();
  }

  /**
   * Deferred so the check runs after the current event is done and sees the action states left by
   * updateItem or refresh.
   */
  private void scheduleFocusUpdate() {
    SwingUtilities.invokeLater(new DefaultButtonTrigger(this));
  }

  private void updateDefaultButton() {
    // Only a focused table changes the default button; otherwise the current default stays.
    if (!owner.getTable().hasFocus()) {
      return;
    }

    // A button with no root pane is not inside a window yet, so it cannot become the default.
    if (owner.getEditAction().isEnabled() && owner.getEditButton().getRootPane() != null) {
      owner.getEditButton().getRootPane().setDefaultButton(owner.getEditButton());
    } else if (owner.getAddAction().isEnabled() && owner.getAddButton().getRootPane() != null) {
      owner.getAddButton().getRootPane().setDefaultButton(owner.getAddButton());
    }
  }

  /**
   * Static route to the private updateDefaultButton, taking the handler explicitly.
   */
  static void triggerDefaultButton(DefaultButtonHandler handler) {
    handler.updateDefaultButton();
  }

}
