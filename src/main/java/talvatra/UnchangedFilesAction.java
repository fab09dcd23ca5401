/*
 * A toggle action whose selection mirrors the table context's read-only flag.
 */
package talvatra;

public final class UnchangedFilesAction extends ConfirmableAction {
    private final TableContext changeFilter;
    private final ResourceListModel view;

    public UnchangedFilesAction(TableContext tableContext, ResourceListModel resourceModel) {
        this.changeFilter = Guard.requireNonNull(tableContext);
        this.view = Guard.requireNonNull(resourceModel);
        setName("Unchanged Files");
        setIcon(ChangeReportIcons.getUnchangedIcon());
        setShortDescription("If selected, unchanged files will be shown.");
        setSelectable(true);
        // The initial selection is read from the table context, so the two start in agreement.
        setSelectedState(tableContext.isReadOnly());
    }

    public void run() {
        // Writes the new selection back, then reloads the view's content from its currently
        // selected object.
        changeFilter.setReadOnly(isSelectedState());
        view.setContent(view.getSelectedObject(), true);
    }
}
