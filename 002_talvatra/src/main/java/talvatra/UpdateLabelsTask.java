package talvatra;

class UpdateLabelsTask implements Runnable
{
    final ConflictPanelModel model;
    final ComparisonModel entry;
    final ResourceVisitor listener;
    final LabelPanel panel;

    UpdateLabelsTask(LabelPanel panel, ConflictPanelModel model, ComparisonModel entry, ResourceVisitor listener)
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
        LabelPanel.getTitleLabel(panel).setText(model.getTitle());
        LabelPanel.getStatusLabel(panel).setText(model.getDescription());
        LabelPanel.getDetailLabel(panel).setText(model.getDetails());
        LabelPanel.getNavigator(panel).refresh(entry, new EntryGrouper(LabelPanel.getSink(panel), LabelPanel.getMatcher(panel)), null);
        LabelPanel.getTreeView(panel).getFilter().apply(LabelPanel.getNavigator(panel).getSecondView().getModel(), listener);
    }
}
