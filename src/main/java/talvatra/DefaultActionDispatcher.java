/*
 * Runs one of two controller handlers for the single selected row of the owner window's table. The
 * conflict handler runs when that row's override config marks a conflicting status, otherwise the
 * changes handler runs, and in each case only if the chosen handler is enabled.
 */
package talvatra;

class DefaultActionDispatcher extends ConfirmableAction {


  final CompareWindow owner;


    DefaultActionDispatcher(final CompareWindow owner) {
      this.owner = owner;
    }

    public void run() {
      final ContentNode selectedComparison = (ContentNode) Selections.getSingleSelectedObject(CompareWindow.getTabbedPane(owner).getTable());
      // A null second value counts as not conflicting; a non-null one must be an OverrideConfig or
      // the cast fails.
      if (selectedComparison.getValue2() == null || ((OverrideConfig) selectedComparison.getValue2()).getLeft() != EventType.conflictingStatus) {
        final ConfirmableAction nextFileAction = CompareWindow.getController(owner).getChangesHandler();
        if (nextFileAction.isEnabled()) nextFileAction.actionPerformed(null);
      } else {
        final ConfirmableAction commitAction = CompareWindow.getController(owner).getConflictHandler();
        if (commitAction.isEnabled()) commitAction.actionPerformed(null);
      }
    }

}
