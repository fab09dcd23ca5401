/*
 * Runnable that writes a conflict model's base, mine and theirs names into a document window's
 * three list labels, then shows the comparison entry in the window's main model and hands the
 * bottom editor's caret handler, with the given listener, to the solver controller.
 */
package talvatra;

class UpdateLabelsTask implements Runnable
{
    final ConflictPanelModel model;
    final ComparisonModel entry;
    final ResourceVisitor listener;
    final DocumentWindow panel;

    /**
     * Only stores references; nothing changes on the window until run is called.
     */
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
        DocumentWindow.leftListOf(panel).setText(model.getBaseName());
        DocumentWindow.rightListOf(panel).setText(model.getMineName());
        DocumentWindow.bottomListOf(panel).setText(model.getTheirsName());
        DocumentWindow.mainModelOf(panel).showConfiguration(entry, new EntryGrouper(DocumentWindow.poolOf(panel), DocumentWindow.commitHandlerOf(panel)), null);
        // Reads the bottom pane's editor from the main model after showConfiguration has run on
        // it.
        DocumentWindow.layoutOf(panel).getSolverController().setDocument(DocumentWindow.mainModelOf(panel).getBottomPane().getEditor().getCaretHandler(), listener);
    }
}
