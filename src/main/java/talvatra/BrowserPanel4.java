/*
 * CommandRunner subclass that holds the services a command needs and reports which branch entry
 * and history node are selected in the tree. The panel counts as active when no focus manager was
 * given or when the manager's focused group is the group built around the tree. While it is
 * inactive, both selection getters return null. Tree selection changes and focus changes reach
 * listeners bound to this object. onChanged disables the panel while something is running.
 */
package talvatra;

import java.util.Collections;

public final class BrowserPanel4 extends CommandRunner implements BooleanCallback {

    private final SelectionHelper model;

    private final Cache2 client;

    private final DataSourceProvider cache;

    private final TaskList treeView;

    private final RevisionedItem filter;

    private final ModelSource2 history;

    private final Callback menuSource;

    private final Project session;

    private final WorkingCopyStateProvider preferences;

    private final Event2 outputSink;

    private final FocusGroupManager selection;

    public BrowserPanel4(SelectionHelper model, Cache2 client, DataSourceProvider cache, Project session, TaskList treeView, RevisionedItem filter, ModelSource2 history, Callback menuSource, WorkingCopyStateProvider preferences, FocusGroupManager selection) {
        // selection is the only argument that may be null; null means focus is not tracked, and
        // isActive then always returns true.
        this.selection = selection;

        this.model = Guard.requireNonNull(model);
        this.filter = Guard.requireNonNull(filter);
        this.history = Guard.requireNonNull(history);
        this.menuSource = Guard.requireNonNull(menuSource);
        this.treeView = Guard.requireNonNull(treeView);
        this.client = Guard.requireNonNull(client);
        this.cache = Guard.requireNonNull(cache);
        this.session = Guard.requireNonNull(session);
        this.preferences = Guard.requireNonNull(preferences);

        // Focus group named "output" whose only member is the tree; isActive checks whether the
        // manager's focused group is this exact object.
        outputSink = new Event2("output", Collections.singleton(model.getTreeModel().getTree()), Collections.EMPTY_SET);

        model.getTreeModel().getTree().addTreeSelectionListener(new TreeSelectionRefresher(this));
        if (selection != null)
            selection.addListener(new RefreshListener(this));

        // Starts enabled; onChanged(true) disables it and onChanged(false) enables it again.
        setEnabled(true);
    }

    public void onChanged(boolean running) {
        setEnabled(!running);
    }

    public boolean isActive() {
        return selection == null || selection.getFocusedGroup() == outputSink;
    }

    public Project getSession() {
        return session;
    }

    public NamedInfo getSelectedEntry() {
        return isActive() ? SelectionHelper.getSelectedBranch(model.getTreeModel().getTree()) : null;
    }

    public HistoryNode getSelectedNode() {
        return isActive() ? SelectionHelper.getSelectedNode(model.getTreeModel().getTree()) : null;
    }

    public WorkingCopyStateProvider getPreferences() {
        return preferences;
    }

    /**
     * getNode, getSelectedInfo and getProvider only delegate to the getters above, so the same
     * inactive-means-null rule applies to them.
     */
    public HistoryNode getNode() { return getSelectedNode(); }

    public NamedInfo getSelectedInfo() { return getSelectedEntry(); }

    public WorkingCopyStateProvider getProvider() { return getPreferences(); }

    public Cache2 getClient() {
        return client;
    }

    /**
     * Returns the same client object as getClient, typed as ContextProvider.
     */
    public ContextProvider getClientAdapter() {
        return client;
    }

    public DataSourceProvider getSettings() {
        return cache;
    }

    public TaskList getTreeView() {
        return treeView;
    }

    public RevisionedItem getFilter() {
        return filter;
    }

    public Callback getMenuSource() {
        return menuSource;
    }

    public Event2 getOutputSink() {
        return outputSink;
    }
}
