package talvatra;

class DefaultActionDispatcher extends ConfirmableAction {


  final CompareWindow owner;


    DefaultActionDispatcher(final CompareWindow owner) {
      this.owner = owner;
    }

    /**
     * Commits when the selected entry's second value is committable, otherwise moves to the next
     * file; each action runs only if it is enabled.
     */
    public void run() {
      final ValuePair selectedComparison = (ValuePair) Selections.getSingleSelection(CompareWindow.getTabbedPane(owner).getSelectionComponent());
      // A null second value is treated as not committable.
      if (selectedComparison.getValue2() == null || ((TypedValue) selectedComparison.getValue2()).getType() != EventType.COMMITTABLE) {
        final ConfirmableAction nextFileAction = CompareWindow.getController(owner).getNextFileAction();
        if (nextFileAction.isEnabled()) nextFileAction.actionPerformed(null);
      } else {
        final ConfirmableAction commitAction = CompareWindow.getController(owner).getCommitAction();
        if (commitAction.isEnabled()) commitAction.actionPerformed(null);
      }
    }

}
