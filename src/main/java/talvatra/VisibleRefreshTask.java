/*
 * When run, refreshes the owner's highlighting, but only if its editor is visible at that moment.
 */
package talvatra;

class VisibleRefreshTask implements Runnable {
  final HighlightedEditor owner;

  VisibleRefreshTask(HighlightedEditor owner) {
    this.owner = owner;
  }

  public void run() {
    if (!HighlightedEditor.editorOf(owner).isVisible()) {
      return;
    }

    owner.refreshHighlighting();
  }
}
