/*
 * Once a search-result list selection settles, it navigates the owner's model to the selected
 * result's URL. Adjusting events and an empty selection are ignored; with several rows selected,
 * getSelectedValue supplies the first.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionSyncListener implements ListSelectionListener {
  final SearchResultList owner;

  SelectionSyncListener(final SearchResultList owner){
    this.owner = owner;
  }

  public void valueChanged(final ListSelectionEvent e) {
    if (e.getValueIsAdjusting()) {
      return;
    }

    final ScoredResult selectedItem = (ScoredResult) SearchResultList.getList(owner).getSelectedValue();

    if (selectedItem == null) {
      return;
    }

    SearchResultList.getModel(owner).navigate(selectedItem.getUrl());

  }
}
