/*
 * Column visibility state for a log table, built from a field list over the repository's table.
 * Switches turn single columns on or off, and getStatusOptions works out which status flags are
 * needed from the visible columns. addTo and removeFrom move the state between the table, a
 * TableSettings and the repository, in opposite directions.
 */
package talvatra;

import java.util.List;

public final class LogSelection
{
    private final ColumnSelection selection;
    private final ProjectDefaults context;
    private final AbstractRowTableModel repository;

    public LogSelection(List fields, AbstractRowTableModel repository, ProjectDefaults context)
    {
        Guard.requireNonNull(fields);
        Guard.requireNonNull(repository);
        Guard.requireNonNull(context);

        this.selection = new ColumnSelection(fields, repository.getTable());
        this.repository = repository;
        this.context = context;
    }

    public ColumnSelection getSelection()
    {
        return selection;
    }

    public void setIncludeChanges(boolean changedItems)
    {
        // Shows or hides only the remote-state column.
        selection.setItemVisible(ColumnNames.remoteState(), changedItems);
    }

    public void setIncludeMerges(boolean merged)
    {
        // Shows or hides only the lock column.
        selection.setItemVisible(ColumnNames.lock(), merged);
    }

    public void addTo(TableSettings settings)
    {
        // The repository's owner must be a ColumnSelectionTable, or the cast throws. The layout is
        // applied to the table first, then the selection is saved, then the settings are bound.
        settings.applyToTable((ColumnSelectionTable) repository.getOwner(), true);
        settings.saveSettings(selection);
        settings.bindTo(repository);
    }

    public void removeFrom(TableSettings settings)
    {
        // Reverses addTo: reads the table, loads the selection, then restores the column states.
        settings.readFromTable((ColumnSelectionTable) repository.getOwner());
        settings.loadSettings(selection);
        settings.loadColumnStates(repository);
    }

    public void removeSelection()
    {
        context.getDefaults().getUiSettings().getMainFrameFileTable().loadSettings(selection);
    }

    public StatusOptions getStatusOptions()
    {
        // Layout flags are needed when any of the five property columns is visible, and other
        // flags when file time, attributes or size is visible.
        boolean showLayoutFlags = hasLayoutFlag();
        boolean showOtherFlags = hasOtherFlag();
        return new StatusOptions(showLayoutFlags, showOtherFlags);
    }

    private boolean hasLayoutFlag()
    {
        return   selection.isVisible(PropertyLabels.getEolLabel()) ||
                selection.isVisible(PropertyLabels.getKeywordsLabel()) ||
                selection.isVisible(PropertyLabels.getTypeLabel()) ||
                selection.isVisible(PropertyLabels.getNeedsLockLabel()) ||
                selection.isVisible(PropertyLabels.getExecutableLabel());
    }

    private boolean hasOtherFlag()
    {
        return selection.isVisible(ColumnNames.fileTime()) || selection.isVisible(ColumnNames.attributes()) ||
          selection.isVisible(ColumnNames.size());
    }
}
