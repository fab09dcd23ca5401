/*
 * Builds a two-pane comparison view. The constructor wires one DocumentCache and one
 * CompareEditorSettings into the tree panel, the split-view presenter, the task runner, the
 * selection state, the toolbar and the compare actions, and passes itself wherever a resolver or
 * change listener is needed. Selection updates and change notices both end by executing the
 * TaskRunner4, and onChange first clears the pane selections. createComponent stacks the
 * presenter's component above the toolbar and tree panel in a vertical split pane.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public final class WorkingCopyView implements ItemResolver, ChangeNotifiable {
    private final DualPaneView treeModel;

    private final WorkingCopyToolbar toolbar;

    private final SplitViewPresenter controller;

    private final TaskRunner4 tableModel;

    private final SelectionState actions;

    private final CompareActions menuBuilder;


    public WorkingCopyView(
            StringFormatter formatter,
            Location currentModule,
            StateIconProvider iconAssignment,
            List snapshots,
            TableContext services,
            ActionSource actionSource,
            ChangeAcceptor actionStrategyFactory,
            ItemAction itemAction,
            KeyedHandlerRegistry handlerRegistry
    ) {
        // Only formatter and services are checked up front; services is read at once for its
        // selection, status, filter, tree and model.
        Guard.requireNonNull(formatter);
        Guard.requireNonNull(services);

        CompareEditorSettings properties = CompareEditorSettings.decorate(services.getSelection());
        ChangeColorSettings configuration = services.getStatus();

        // This cache and the properties object are shared by every collaborator built below, so
        // they all work on one state.
        DocumentCache cache = new DocumentCache(properties, configuration, this, actionSource);

        ColorSchemeAdapter renderer = new ColorSchemeAdapter(properties, services.getFilter(), configuration);

        treeModel = new DualPaneView(renderer, configuration,
                services.getTree(), services.getModel());

        controller = new SplitViewPresenter(currentModule, iconAssignment, cache, snapshots, services);

        // This must follow the controller's creation because it reads the controller's tree and
        // detail views.
        SelectionSynchronizer selectionSynchronizer = new SelectionSynchronizer(
                this.controller.getTreeView().getModel(), this.controller.getDetailView(),
                cache, treeModel);

        tableModel = new TaskRunner4(properties, controller, treeModel, cache);

        actions = new SelectionState(this.controller.getTreeView(), tableModel, cache);

        // Receives the same views, panel and cache as the synchronizer above, plus the controller
        // itself; the toolbar is built from its result.
        PaneSelectionSynchronizer synchronizer = PaneSelectionSynchronizer.install(this.controller.getTreeView(),
                                                                             this.controller.getDetailView(),
                                                                             treeModel,
                                                                             cache,
                                                                             this.controller);

        toolbar = new WorkingCopyToolbar(treeModel, formatter, synchronizer);
        menuBuilder = new CompareActions(itemAction, handlerRegistry, actionSource, actionStrategyFactory,
                properties, this, treeModel, selectionSynchronizer, services, this.controller.getTreeView(), actions);
    }

    public void onChange() {
        // Pane selections are cleared before the rerun, so none made before the change survive it.
        treeModel.clearPaneSelections();
        tableModel.execute();
    }

    public FileComparison resolveModel(RecompareState state) {
        return state.computeChanges();
    }

    public CompareActions getMenuBuilder() {
        return menuBuilder;
    }

    public void updateSelection(ItemGroup selection) {
        // The callback is set before execute, so the run works on the new selection.
        tableModel.setCallback(selection);
        tableModel.execute();
    }

    // The form the report window's ShowFrameTask calls.
    public void show(ItemGroup selection) { updateSelection(selection); }

    public void setAutoRefresh(boolean enabled) {
        actions.setRefreshEnabled(enabled);
    }

    public ResourceListModel getResources() {
        return controller.getTreeView();
    }

    public JComponent createComponent() {
        FormLayoutBuilder treeForm = new FormLayoutBuilder();
        treeForm.nextResizeColumnIndex();
        treeForm.nextRowIndex();

        treeForm.nextResizeRowIndex();
        treeForm.add(toolbar.getComponent(), 0, 0);
        treeForm.add(treeModel.getPanel(), 1, 0);

        JSplitPane result = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.controller.createComponent(),
                                           treeForm.getContainer());

        FormLayoutBuilder layout = new FormLayoutBuilder();
        layout.nextResizeColumnIndex();
        layout.add(result, layout.nextResizeRowIndex(), 0);
        JComponent component = layout.getContainer();

        return component;
    }

    /**
     * Any argument that is not a RecompareState makes the cast throw ClassCastException.
     */
    public FileComparison resolve(Object object) {
        return resolveModel((RecompareState)object);
    }

}
