/*
 * Edits a workspace's project tree and its add-at-top setting inside a dialog. load copies a
 * Workspace2 into the panel: it refills the shared selected set with the entries whose resolved
 * form is open in the window registry, roots the tree at the workspace group and selects the last
 * project. buildContent binds each tree action to the tree, gives it a button and lays the buttons
 * out under the tree. updateState writes the option back as the add-to-top flag, and onAttached
 * and apply route the base class's calls to load and updateState.
 */
package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ActionPanel extends SessionTask {
    /**
     * The same set instance is handed to TreePanel and EditItemAction, so load clears and refills
     * it in place instead of replacing it.
     */
    private final Set selected = new HashSet();
    private final TreePanel tree;

    private final ChangeApplier repository;
    private final WindowRegistry filter;
    private final AppSettings clipboard;
    private final ProjectDefaults listener;
    private final ActionSource errorHandler;
    /**
     * Workspace last passed to load; the constructor sets it, so it is non-null once construction
     * ends.
     */
    private Workspace2 model;
    private final BooleanPreference options;

    public ActionPanel(ChangeApplier repository, WindowRegistry filter, AppSettings clipboard, ProjectDefaults listener, ActionSource errorHandler) {
        super(new ModelWrapper(errorHandler));
        this.repository = Guard.requireNonNull(repository);
        this.filter = Guard.requireNonNull(filter);
        this.clipboard = Guard.requireNonNull(clipboard);
        this.listener = Guard.requireNonNull(listener);
        this.errorHandler = Guard.requireNonNull(errorHandler);

        // The option's value is the inverse of add-to-top: true means new projects go at the end,
        // and both load and updateState follow that rule.
        this.options = BooleanPreference.create(ProjectDialogStrings.getAddNewProjectsLabel(), ProjectDialogStrings.getAtBeginLabel(), ProjectDialogStrings.getAtEndLabel(), false);
        this.tree = new TreePanel(this.selected, true);
        this.tree.initListeners();

        // Loading an empty workspace before initialize gives model and the tree a value before
        // anything else runs.
        load(new Workspace2());
        initialize();
    }

    protected void updateState(Workspace2 model) {
        // Writes to the workspace last given to load; an enabled option stores add-to-top as
        // false.
        this.model.setAddToTop(!options.isEnabled2());
    }

    protected void load(Workspace2 model) {
        this.model = model;
        this.selected.clear();
        // Stores the unresolved entries that collectMatches keeps.
        selected.addAll(collectMatches(model.getGroup(), this));
        tree.setRoot(model.getGroup());
        options.setValue(!model.isAddToTop());

        // With no last project, no node is selected explicitly.
        Monitor c = model.getLastProject();
        if (c != null) {
            tree.selectFor(c);
        }
    }

    // The form the dialog base calls.
    protected JComponent createPanel() {
        return buildContent();
    }

    protected JComponent buildContent() {
        AutoscrollTree autoscroll = tree.getTree();
        TreeSelectionTracker treeView = new TreeSelectionTracker(autoscroll);
        treeView.setActive(true);

        // One instance serves both as the tree's click handler and as a button, so both trigger
        // the same edit.
        EditItemAction handler = new EditItemAction(selected, treeView, this, errorHandler);
        DiffAction.addClickHandler(tree.getTree(), handler);

        // Buttons reach the assigner in addButton call order, which differs from their on-screen
        // order.
        MnemonicAssigner assigner = MnemonicAssigner.create();

        JButton button2 = addButton(new ItemRefreshAction(treeView, this, repository), autoscroll, assigner);
        JButton button3 = addButton(new MoveNodeUpAction(treeView, tree), autoscroll, assigner);
        JButton button4 = addButton(new TreeItemMoveDownAction(treeView, tree), autoscroll, assigner);
        JButton button5 = addButton(new WorkingCopyFileAction(treeView, tree, errorHandler), autoscroll, assigner);
        JButton button6 = addButton(handler, autoscroll, assigner);
        JButton button7 = addButton(new ReservationTask(treeView, this, filter, clipboard, listener, errorHandler), autoscroll, assigner);
        JButton button8 = addButton(new MoveItemsAction(treeView, this, filter), autoscroll, assigner);

        // The option is added before finish so it takes part in the same mnemonic assignment as
        // the buttons.
        options.addTo(assigner);

        assigner.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        // Rows: 0 is the resizing tree row, 1 a related gap, 2 the button row. Columns end with a
        // resizing gap at 13 and the option at 15; section gaps at 7 and 9 set the move-items
        // button at 8 apart.
        builder.nextResizeRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextSectionColumnIndex();
        builder.nextColumnIndex();
        builder.nextSectionColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();

        // The builder takes the row first. Buttons sit on row 2 at even columns; the odd columns are the separators added above.
        // The tree spans columns 0 to 13 on row 0.
        builder.add(button2, 2, 0);
        builder.add(button6, 2, 4);
        builder.add(button7, 2, 6);
        builder.add(button8, 2, 8);
        builder.add(button3, 2, 10);
        builder.add(button4, 2, 12);
        builder.add(button5, 2, 2);

        builder.add(tree.createView(), 0, 0, 1, 14);

        // The option editor sits in column 15 and spans all three rows, beside the tree and the
        // buttons.
        builder.add(FormLayoutBuilder.editorRow(options), 0, 15, 3, 1);

        return builder.build();
    }

    public boolean isEnabled() {
        // True when the option is off, which is the add-to-top case.
        return !this.options.isEnabled2();
    }

    public TreePanel getTree() {
        return this.tree;
    }

    public Monitor resolve(Monitor c) {
        // Delegates to the base class convert; the casts assume a Monitor is a Handler2 and that
        // convert gives a Monitor back for it.
        return (Monitor) convert((Handler2) c);
    }

    private Collection collectMatches(ItemGroup2 group, ActionPanel panel) {
        Set set = new HashSet();

        // The group is viewed as a ChangeRequest and flattened to a list; entries that resolve to
        // null are skipped.
        for (Monitor c : (List<Monitor>) ChangeUtil.toList((ChangeRequest) group)) {
            Monitor c1 = panel.resolve(c);

            if (c1 != null && this.filter.isOpenFor(c1)) {
                set.add(c);
            }
        }
        
        return set;
    }

    protected void onAttached(Handler2 handler) {
        load((Workspace2) handler);
    }

    protected void apply(Handler2 handler) {
        updateState((Workspace2) handler);
    }

    private static JButton addButton(AbstractChangeHandler handler, AutoscrollTree tree, MnemonicAssigner assigner) {
        // Binds the action to the tree as well as making its button.
        tree.bindAction(handler);

        JButton button = ActionComponentFactory2.createButton(handler);
        assigner.addButton(button);
        return button;
    }
}
