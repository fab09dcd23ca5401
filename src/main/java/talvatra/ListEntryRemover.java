/*
 * Action that removes the selected entries of a table from the config list of a TableEditorPanel
 * and is enabled only while something is selected. perform and isEnabledFor cast the change base
 * to TableSelectionTracker.
 */
package talvatra;

class ListEntryRemover
  extends BaseComponent
{

  final TableEditorPanel panel;


  ListEntryRemover( final TableEditorPanel panel, final TableSelectionTracker tracker )
  {
    super(tracker);
    this.panel = panel;
  }

  protected boolean hasEntries( final TableSelectionTracker tracker )
  {
    return tracker.getSelectionCount() > 0;
  }

  protected void removeEntries( final TableSelectionTracker tracker )
  {
    // The summary's selection is cleared after the items are removed.
    TableEditorPanel.getConfigList(panel).getSelection().removeAll(tracker.getSelectedItems());
    Selections.clearSelection2(TableEditorPanel.getConfigList(panel).getSummary());
  }


  protected void perform( final ChangeBase base )
  {
    removeEntries((TableSelectionTracker)base);
  }

  protected boolean isEnabledFor( final ChangeBase base )
  {
    return hasEntries((TableSelectionTracker)base);
  }

}
