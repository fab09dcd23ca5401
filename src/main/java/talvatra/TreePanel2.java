/*
 * Builds a column-based tree view over an ItemListModel and sends activations of project
 * directories to the repository as property update tasks. The constructor first builds the model
 * with createModel, then wraps it in a FlagChange view together with renderers and filters from
 * the tree settings. It then sets up the tree and table and installs expansion, navigation and
 * drop handlers. The static expand method is the package-level way in to the private
 * handleActivation, which reads its collaborators from the shared ModelSource at the moment of
 * activation.
 */
package talvatra;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-selection tree of project nodes; activating a directory that exists posts a
 * PropertyUpdateTask.
 */
public final class TreePanel2 {
    /**
     * Besides serving activations, the context is handed to the status renderer, the drop handler
     * and several column providers, so they all share one source.
     */
    private final ModelSource context;
    private final ItemListModel treeModel;
    private final FlagChange treeView;
    /**
     * Stored only so it can be passed on to each PropertyUpdateTask.
     */
    private final RefreshThread actionFactory;

    public TreePanel2(RelativeDirectoryModel treeSettings, ModelSource context, RefreshThread actionFactory, ViewOptions iconSource, DateFormat dateFormat) {
        Guard.requireNonNull(treeSettings);
        Guard.requireNonNull(iconSource);

        this.context = Guard.requireNonNull(context);
        this.actionFactory = Guard.requireNonNull(actionFactory);

        // The model must exist before the view, because FlagChange takes it as its first argument.
        treeModel = createModel(treeSettings, context, iconSource, dateFormat);
        ColumnSelectionTable.create(treeModel);

        // This local shadows the field, and the field is assigned only on the last line, after
        // every setup step has run.
        FlagChange treeView = new FlagChange(treeModel,
                new StatusIconRenderer(new StatusNodeRenderer(context)),
                treeSettings.getRootFilter(),
                treeSettings.asFilterModel(), new EntryLabelProvider(),
                new ItemNameProvider());

        AutoscrollTree tree = treeView.getTree();
        ColumnSelectionTable columnTable = treeView.getTable();

        tree.setShowsRootHandles(true);
        // Column 2 starts out deselected.
        columnTable.deselectColumn(2, false);

        treeView.setSelectionMode(ExpansionMode.SINGLE);

        tree.addTreeExpansionListener(new TreeExpandListener(this));
        TreeNavigator.install(tree, new NodeTextModel(this, tree));
        ProjectDropHandler.install(tree, columnTable, context);

        // The tree container has a fixed size of 500 by 200.
        SwingUtils.setFixedSize(treeView.getTableScrollPane(), new Dimension(500, 200));

        this.treeView = treeView;
    }

    public FlagChange getTreeView() {
        return treeView;
    }

    public void focusTree() {
        treeView.getTable().requestFocus();
    }

    public List getSelectedItems() {
        return treeModel.getColumns();
    }

    /**
     * Static and package-visible, so code outside this class can reach the private handler by
     * passing the panel explicitly.
     */
    static void expand(TreePanel2 panel, ValueWrapper node) {
        panel.handleActivation(node);
    }

    /**
     * Ignores activations of anything but a ProjectNode, and of a directory that is null or
     * removed.
     */
    private void handleActivation(ValueWrapper e) {
        // The cast requires the wrapped value to be a TreeItem; any other type throws
        // ClassCastException before the ProjectNode check.
        TreeItem selection = (TreeItem) e.getValue();

        if (!(selection instanceof ProjectNode)) {
            return;
        }

        Fetcher directory = ((ProjectNode) selection).getDirectory();

        if (directory == null || !directory.isFlagged()) {
            return;
        }

        RepositoryPoolFactory poolFactory = context.getDataSource();
        ActionSource actionSource = context.getActionSource();
        WorkingCopyState workingCopyState = context.getWorkingCopyState();
        Context uiContext = context.getContext();
        // The data source, action source, working copy state and UI context are read at activation
        // time, so each task gets the values current at that moment.
        context.getRepository2().addSimpleCommand(new PropertyUpdateTask(poolFactory, actionSource, workingCopyState, uiContext, directory, actionFactory));
    }

    /**
     * Builds the column model from a list of providers. The status comparator, change-set column
     * and extra action filter are added only with a valid license.
     */
    private static ItemListModel createModel(RelativeDirectoryModel treeSettings, ModelSource context, ViewOptions iconSource, DateFormat dateFormat) {
        ChangeStatusComparator nameComparator = new ChangeStatusComparator();
        DateComparator dateComparator = new DateComparator(dateFormat);
        RevisionComparator revisionComparator = new RevisionComparator();
        YesNoColumnComparator pathProvider = new YesNoColumnComparator();
        SimpleNameLabelProvider nameProvider = new SimpleNameLabelProvider();
        KeywordsRenderer references = new KeywordsRenderer();
        LastAuthorColumn nameRenderer = new LastAuthorColumn();
        DateColumnComparator dateRenderer2 = new DateColumnComparator(dateFormat);
        ChangeRevisionColumn columnStateFilter = new ChangeRevisionColumn();
        BooleanFlagComparator labelRenderer = new BooleanFlagComparator();
        PropsUpdatedColumn timeRenderer2 = new PropsUpdatedColumn(dateFormat);
        RevisionKeyMapper revisionKeyMapper = new RevisionKeyMapper();
        SizeComparator ext = new SizeComparator();
        TextUpdatedColumn changeDateRenderer = new TextUpdatedColumn(dateFormat);
        NameColumnComparator textFilter = new NameColumnComparator();

        boolean licValid = License.getCurrent().isValid();

        // Providers are passed to ItemListModel.create in this order. A valid license inserts two
        // providers after ItemNameComparator, which shifts the ones after them: columnStateFilter
        // is at index 3 without a license and at index 5 with one.
        List providers = new ArrayList();

        providers.add(new StateIconRenderer(iconSource));
        providers.add(new LockColumn());
        providers.add(new ItemNameComparator());

        if (licValid) {
            providers.add(new StatusComparator());
            providers.add(new ContentTextRenderer(ColumnNames.changeSet(), new ProviderAdapter(context)));
        }

        providers.add(columnStateFilter);
        providers.add(revisionKeyMapper);
        providers.add(dateComparator);
        providers.add(changeDateRenderer);
        providers.add(timeRenderer2);
        providers.add(nameRenderer);
        providers.add(textFilter);
        providers.add(revisionComparator);
        providers.add(references);
        providers.add(labelRenderer);
        providers.add(pathProvider);
        providers.add(new UrlLabelAdapter(new UrlLabeler(context)));
        providers.add(nameProvider);
        // The settings' extra provider is added whatever the license state, between the URL
        // labeler and the date renderer.
        providers.add(treeSettings.getExtraProvider());
        providers.add(dateRenderer2);
        providers.add(nameComparator);
        providers.add(ext);

        if (licValid) {
            providers.add(new PropertyValueComparator(context));
        }

        // The second pass re-adds exactly the fifteen local instances created at the top of this
        // method. It skips the providers created inline and the license-only ones.
        ItemListModel treeModel = ItemListModel.create(providers);
        // Sorting is turned off. The providers are then added again one by one, and their order
        // here may decide how sort and filter steps are applied.
        treeModel.setAutoUpdate(false);
        treeModel.addProvider(nameComparator);
        treeModel.addProvider(dateComparator);
        treeModel.addProvider(revisionComparator);
        treeModel.addProvider(pathProvider);
        treeModel.addProvider(nameProvider);
        treeModel.addProvider(references);
        treeModel.addProvider(nameRenderer);
        treeModel.addProvider(dateRenderer2);
        treeModel.addProvider(columnStateFilter);
        treeModel.addProvider(labelRenderer);
        treeModel.addProvider(timeRenderer2);
        treeModel.addProvider(revisionKeyMapper);
        treeModel.addProvider(ext);
        treeModel.addProvider(changeDateRenderer);
        treeModel.addProvider(textFilter);

        return treeModel;
    }
}
