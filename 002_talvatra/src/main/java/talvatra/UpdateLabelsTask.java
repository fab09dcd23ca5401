package talvatra;

class UpdateLabelsTask implements Runnable
{
    final ConflictPanelModel model;
    final ComparisonModel entry;
    final ResourceVisitor listener;
    final DocumentWindow panel;

    UpdateLabelsTask(DocumentWindow panel, ConflictPanelModel model, ComparisonModel entry, ResourceVisitor listener)
    {
        this.panel = panel;
        this.model = model;
        this.entry = entry;
        this.listener = listener;
    }

    public void run()
    {
        // The labels are updated first, then the navigator, whose second view model is what the
        // tree filter is applied to.
        DocumentWindow.leftListOf(panel).setText(model.getTitle());
        DocumentWindow.rightListOf(panel).setText(model.getDescription());
        DocumentWindow.bottomListOf(panel).setText(model.getDetails());
        DocumentWindow.mainModelOf(panel).refresh(entry, new EntryGrouper(DocumentWindow.poolOf(panel), DocumentWindow.commitHandlerOf(panel)), null);
        DocumentWindow.layoutOf(panel).getFilter().apply(DocumentWindow.mainModelOf(panel).getSecondView().getModel(), listener);
    }
}
