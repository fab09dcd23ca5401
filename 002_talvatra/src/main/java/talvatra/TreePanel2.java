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
    private final ModelSource context;
    private final CompositeTreeModel treeModel;
    private final FlagChange treeView;
    private final ActionFactory actionFactory;

    public TreePanel2(TreeSettings treeSettings, ModelSource context, ActionFactory actionFactory, StateIconSource iconSource, DateFormat dateFormat) {
        Guard.requireNonNull(treeSettings);
        Guard.requireNonNull(iconSource);

        this.context = (ModelSource) Guard.requireNonNull(context);
        this.actionFactory = (ActionFactory) Guard.requireNonNull(actionFactory);

        treeModel = createModel(treeSettings, context, iconSource, dateFormat);
        ColumnSelectionTable.create(treeModel);

        FlagChange treeView = new FlagChange(treeModel,
                new StatusIconRenderer(new StatusNodeRenderer(context)),
                treeSettings.getRootFilter(),
                treeSettings.getSortOrder(), new TreeCellFormatter(),
                new ItemNameProvider());

        AutoscrollTree tree = treeView.getTree();
        ColumnSelectionTable columnTable = treeView.getColumnTable();

        tree.setShowsRootHandles(true);
        // Column 2 starts out deselected.
        columnTable.deselectColumn(2, false);

        treeView.setSelectionMode(SelectionMode.SINGLE);

        tree.addTreeExpansionListener(new TreeExpandListener(this));
        TreeNavigator.install(tree, new NodeTextModel(this, tree));
        TreeColumnBinder.bind(tree, columnTable, context);

        // The tree container has a fixed size of 500 by 200.
        SwingUtils.setFixedSize(treeView.getContainer(), new Dimension(500, 200));

        this.treeView = treeView;
    }

    public FlagChange getTreeView() {
        return treeView;
    }

    public void focusTree() {
        treeView.getColumnTable().requestFocus();
    }

    public List getSelectedItems() {
        return treeModel.getSelection();
    }

    /**
     * Ignores activations of anything but a ProjectNode, and of a directory that is null or
     * removed.
     */
    private void handleActivation(ActivationEvent e) {
        TreeItem selection = (TreeItem) e.getValue();

        if (!(selection instanceof ProjectNode)) {
            return;
        }

        Fetcher directory = ((ProjectNode) selection).getDirectory();

        if (directory == null || directory.isRemoved()) {
            return;
        }

        RepositoryPoolFactory poolFactory = context.getRepositoryPoolFactory();
        ActionSource actionSource = context.getActionSource();
        WorkingCopyState workingCopyState = context.getWorkingCopyState();
        Context uiContext = context.getContext();
        context.getEventBus().post(new PropertyUpdateTask(poolFactory, actionSource, workingCopyState, uiContext, directory, actionFactory));
    }

    /**
     * Builds the column model from a list of providers. The status comparator, change-set column
     * and extra action filter are added only with a valid license.
     */
    private static CompositeTreeModel createModel(ExtraProviderSource treeSettings, ModelSource context, StateIconSource iconSource, DateFormat dateFormat) {
        NameOrderComparator nameComparator = new NameOrderComparator();
        DateComparator dateComparator = new DateComparator(dateFormat);
        RevisionComparator revisionComparator = new RevisionComparator();
        PathLabelProvider pathProvider = new PathLabelProvider();
        SimpleNameLabelProvider nameProvider = new SimpleNameLabelProvider();
        RevisionComparator3 references = new RevisionComparator3();
        NameRenderer2 nameRenderer = new NameRenderer2();
        DateRenderer2 dateRenderer2 = new DateRenderer2(dateFormat);
        ColumnStateFilter columnStateFilter = new ColumnStateFilter();
        LabelRenderer2 labelRenderer = new LabelRenderer2();
        TimeRenderer timeRenderer2 = new TimeRenderer(dateFormat);
        RevisionKeyMapper revisionKeyMapper = new RevisionKeyMapper();
        SizeComparator ext = new SizeComparator();
        ChangeDateRenderer changeDateRenderer = new ChangeDateRenderer(dateFormat);
        StringFilter textFilter = new StringFilter();

        boolean licValid = License.getCurrent().isValid();

        List providers = new ArrayList();

        providers.add(new StateIconRenderer(iconSource));
        providers.add(new HeaderRenderer());
        providers.add(new ItemStateRenderer());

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
        providers.add(treeSettings.getExtraProvider());
        providers.add(dateRenderer2);
        providers.add(nameComparator);
        providers.add(ext);

        if (licValid) {
            providers.add(new ExtraActionFilter(context));
        }

        CompositeTreeModel treeModel = CompositeTreeModel.fromList(providers);
        // Sorting is turned off. The providers are then added again one by one, and their order
        // here may decide how sort and filter steps are applied.
        treeModel.setSortEnabled(false);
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
