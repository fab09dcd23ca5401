/*
 * Shows a side-by-side comparison of the change item selected on a commit page, with
 * previous-diff, next-diff and ignore-whitespace actions. init must run before any selection or
 * refresh, because those read the expander, project and revision handler it stores, and init also
 * registers this view as the expander's listener. Selection calls end in setSelection, which
 * tracks the current object and revision handler and calls refreshState. refreshState takes the
 * object's model from the DocumentCache and gives it to the DualPaneView, and shows nothing while
 * the expander is collapsed. The view is handed to the cache as its ItemResolver, and resolve
 * builds a FileComparison for a change item.
 */
package talvatra;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class CommitCompareView
    implements ItemResolver, Command, ChangeNotifiable {
    private final ViewContext3 context;
    private final DataSourceProvider app;
    private final ActionSource host;
    private final DualPaneView view;
    private final DocumentCache selector;
    private final CompareController controller;
    /**
     * Model shown when nothing is selected or the expander is collapsed; its four boolean flags
     * are all false.
     */
    private final DualPaneController emptyState;
    private final EnabledStateComponent secondAction;
    private final EnablingToggle firstAction;
    private final ConfirmableAction thirdAction;
    /**
     * Null until the first setSelection; resolve dereferences it, so resolve needs a selection
     * first.
     */
    private RevisionHandler selection;
    private Context project;
    private RepositoryPoolFactory revision;
    private Expander state;
    /**
     * Compared by identity in setSelection, not with equals.
     */
    private Object selectedObject;

    public CommitCompareView(ViewContext3 context, DataSourceProvider app, ActionSource host) {
        this.context = context;
        this.app = app;
        this.host = host;

        final ClientFactory clientFactory = context.getClientFactory();
        final ConflictColorSettings settings = clientFactory.getColorSettings();
        // The decorated settings are shared by the colour adapter, the document cache and the
        // whitespace toggle.
        final CompareEditorSettings compareEditorSettings = CompareEditorSettings.decorate(context.getCompareEditorSettings());

        view = new DualPaneView(new ColorSchemeAdapter(compareEditorSettings, clientFactory.getFontSettings(), settings), settings, clientFactory.getTextActionSettings(), clientFactory.getTextActionSettings());
        selector = new DocumentCache(compareEditorSettings, settings, this, host);
        // The controller needs both the view and the cache, so those two are built first; the two
        // navigation actions then wrap the controller.
        controller = new CompareController(view, selector, this);
        secondAction = new EnabledStateComponent(controller);
        firstAction = new EnablingToggle(controller);
        thirdAction = new ToggleMenuItem(this, compareEditorSettings.ignoreWhitespacesOption());
        emptyState = new DualPaneController(false, false, false, false, settings);
    }


    /**
     * Returns null only when prepareItem and createEditor both give null; otherwise each side is
     * converted with the context's RowConverter, even if one of them is null.
     */
    public FileComparison resolve(Object changeItem) {
        final WorkingCopyFile baseRevision = selection.prepareItem(changeItem, revision, project);
        DiffModel model = selection.createEditor(changeItem, revision, project);
        if ((baseRevision == null) && (model == null)) {
            return null;
        }
        RowConverter itemConverter = context.getRowConverter();
        // The facade is released in the finally block on the file-path branch and directly
        // otherwise, so the lookup below must stay inside that try.
        final ClientHolder core = app.getDataSource().createRepository();
        Boolean isFile;
        // Only a TypedEntry whose source root is a FilePath gets a binary check; any other item
        // takes the else branch and isFile stays null, a third state besides true and false.
        if (changeItem instanceof TypedEntry && ((TypedEntry)changeItem).getSource().createRoot() instanceof FilePath) {
            try {
                isFile = MimeTypeInfo.isBinaryFile(project, (FilePath)((TypedEntry)changeItem).getSource().createRoot(), core);
            } finally {
                core.release();
            }
        }
        else {
            core.release();
            isFile = null;
        }

        FileComparison descriptor = FileComparison
            .create(itemConverter.convert(baseRevision), itemConverter.convert(model), baseRevision, model, isFile, host);
        return descriptor;
    }

    /**
     * Does nothing while the expander is collapsed.
     */
    public void refresh() {
        if (!state.isExpanded()) {
            return;
        }
        refreshState();
    }

    /**
     * A collapsed expander only swaps in the empty model and leaves the actions unchanged;
     * otherwise the model is refreshed, the controller gets the selected object and all three
     * actions are switched on.
     */
    public void updateState(Expander expander) {
        if (!state.isExpanded()) {
            view.setModel(emptyState);
            return;
        }
        refreshState();
        controller.setSelectedObject(selectedObject);

        firstAction.setRequested(state.isExpanded());
        secondAction.setEnabledFlag(state.isExpanded());
        thirdAction.setEnabled(this.state.isExpanded());
    }

    final RevisionHandler getSelection() {
        return selection;
    }

    /**
     * Swapping in a different RevisionHandler clears the cache and forgets the object. Example:
     * the same object with a new handler leaves selectedObject null, so isObjectChanged is true
     * and the view refreshes.
     */
    public void setSelection(Object object, RevisionHandler selection) {
        boolean isObjectChanged;
        if (this.selection != selection) {
            selector.clear();
            this.selectedObject = null;
            this.selection = selection;
        }

        isObjectChanged = this.selectedObject != object;
        this.selectedObject = object;

        if (isObjectChanged) {
            // refreshState returns at once while collapsed, but selectedObject is already stored,
            // so updateState shows it once expanded.
            refreshState();
            if (this.state.isExpanded()) {
                controller.setSelectedObject(object);
            }
        }
    }

    /**
     * Registers the three actions and gives each to the context's menu item consumer. It then lays
     * out the view with a vertical toolbar to its right and binds accelerators to the returned
     * component.
     */
    public JComponent createComponent() {
        SwingUtils.setFixedSize(view.getLeftPane().getComponent(), new Dimension(400, 300));
        SwingUtils.setFixedSize(view.getLeftPane().getComponent(), new Dimension(400, 300));

        DefaultKeymap actionSet = ChangeReportActions.getActionSet();
        KeyedHandlerRegistry actionRegistry = this.createActions(actionSet);
        applyActions(actionRegistry, context.getMenuItemConsumer());
        // The empty-named group lists the keys in toolbar order: previous diff, next diff, ignore
        // whitespace.
        ViewController actionGroup = actionSet.createKeyBinding("");
        actionGroup.add(CompareActions.gotoPreviousDiffKey);
        actionGroup.add(CompareActions.gotoNextDiffKey);
        actionGroup.add(CompareActions.editIgnoreWhitespaceKey);
        ToolBarBuilder builder = ToolBarBuilder.vertical("commit-compare");
        actionGroup.build().addDynamicItems(builder, actionRegistry);
        FormLayoutBuilder fp = new FormLayoutBuilder();
        fp.addFillColumn();
        fp.addGapColumn();
        fp.addColumn();
        fp.addFillRow();
        fp.add(view.getPanel(), 0, 0);
        // Column 1 is the gap column, so the toolbar sits in column 2 beside the filling view
        // column.
        fp.add(builder.getComponent(), 0, 2);
        JComponent component = fp.getContainer();

        final Iterator iterator = actionRegistry.getHandlers().iterator();
        while (iterator.hasNext()) {
            // Every handler registered in createActions is a ConfirmableAction, so this cast
            // holds.
            ConfirmableAction action = (ConfirmableAction)iterator.next();
            final KeyStroke keyStroke = ActionProperties.getAcceleratorKey(action);
            if (keyStroke == null) {
                continue;
            }
            // Condition 1 is JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so a key works while
            // focus is anywhere inside the panel. An action without an accelerator is left
            // unbound.
            SwingUtils.bindActionToMap(component, action, keyStroke, action.getName(), 1);
        }

        return component;
    }

    /**
     * Each argument is checked with Guard.requireNonNull before any field is set.
     */
    public void init(Context project, RepositoryPoolFactory revision, Expander state) {
        Guard.requireNonNull(project);
        Guard.requireNonNull(revision);
        Guard.requireNonNull(state);

        this.project = project;
        this.revision = revision;
        this.state = state;
        // The listener registration is how expand and collapse changes reach update and
        // updateState.
        state.addListener(this);
    }

    private KeyedHandlerRegistry createActions(DefaultKeymap keymap) {
        KeyedHandlerRegistry actions = new KeyedHandlerRegistry();
        // firstAction goes with the previous-diff key, secondAction with next-diff and thirdAction
        // with ignore-whitespace.
        actions.registerWith(CompareActions.gotoPreviousDiffKey, firstAction, keymap);
        actions.registerWith(CompareActions.gotoNextDiffKey, secondAction, keymap);
        actions.registerWith(CompareActions.editIgnoreWhitespaceKey, thirdAction, keymap);
        return actions;
    }

    private void applyActions(KeyedHandlerRegistry actions, MenuItemConsumer consumer) {
        for (final ConfirmableAction action : (Collection<ConfirmableAction>) actions.getHandlers()) {
            consumer.accept(action);
        }
    }

    /**
     * Shows the model of the selected object in the view.
     */
    private void refreshState() {
        if (!state.isExpanded()) {
            return;
        }

        if (selectedObject == null) {
            view.setModel(emptyState);
            return;
        }
        else {
            // When the cache returns the very model already in the view, the view is only
            // repainted instead of being given the model again.
            if (selector.getModel(selectedObject) == view.getModel()) {
                view.repaintAll();
            }
            else {
                Guard.requireNonNull(selectedObject);
                view.setModel(selector.getModel(selectedObject));
            }
        }
    }

    /**
     * The notifier's argument must be an Expander, or the cast throws ClassCastException.
     */
    public void update(Object object) {
        this.updateState((Expander) object);
    }

    // The forms the commit page's selection listeners call: each is setSelection, register with
    // the table's single selected object.
    public void select(Object object, RevisionHandler selection) {
        setSelection(object, selection);
    }

    public void apply(Object object, RevisionHandler selection) {
        setSelection(object, selection);
    }

    public void register(ResizableTable table, RevisionHandler selection) {
        setSelection(Selections.getSingleSelectedObject(table), selection);
    }

    // The forms the expander and the toggle call: handleObject is update, onChange is refresh.
    public void handleObject(Object object) {
        update(object);
    }

    public void onChange() {
        refresh();
    }

}
