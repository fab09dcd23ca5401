/*
 * Runnable that shows the owner's title when the card panel shows the empty card, and otherwise
 * refreshes the detail view.
 */
package talvatra;

class ToggleTask implements Runnable {
  final LogBrowserPanel owner;

  ToggleTask(LogBrowserPanel owner) {
    this.owner = owner;

  }

  public void run() {
    // The card key is compared by identity.
    if (LogBrowserPanel.cardPanelOf(owner).getCurrentCard() == LogBrowserPanel.emptyKey()) {
      LogBrowserPanel.titleOf(owner).setVisible(true);
    } else {
      LogBrowserPanel.detailOf(owner).refresh();
    }
  }
}
