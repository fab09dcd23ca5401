package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionSyncListener implements ListSelectionListener {
  final ChoiceListPanel owner;

  SelectionSyncListener(final ChoiceListPanel owner){
    this.owner = owner;
  }

  public void valueChanged(final ListSelectionEvent e) {
    // Ignores intermediate events while the selection is still being dragged and acts on the final
    // one.
    if (e.getValueIsAdjusting()) {
      return;
    }

    final ChoiceItem selectedItem = (ChoiceItem) ChoiceListPanel.getList(owner).getSelectedValue();

    // Cleared selections are not forwarded.
    if (selectedItem == null) {
      return;
    }

    ChoiceListPanel.getTarget(owner).select(selectedItem.getValue());

  }
}
