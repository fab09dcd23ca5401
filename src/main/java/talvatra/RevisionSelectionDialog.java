/*
 * Dialog listing repository log revisions in a four-column table, from which the user picks one
 * revision or, in merge mode, several. setup supplies the range, merge range, parent and mode, and
 * the title. onShow then shows cached rows, filters them, or loads the log. Loading and filtering
 * run as background tasks through runTask, which disables the refresh button and starts the
 * spinner while a ButtonStateHandler tracks the task. doWork turns the table selection into
 * selectedItems, which getSelectedItems returns.
 */
package talvatra;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

final class RevisionSelectionDialog extends AbstractPanel2 implements Access {
    private final LocationItemCache source;
    private final ItemListModel tableModel;
    private final DataSourceProvider repository;
    private final ModelListener executor;
    private final JButton refreshButton;
    private final ActionSource configuration;
    private final IconHolder spinner;
    private final LogCache cacheLoader;
    private final IconProvider filter;
    private Handler3 fromRevision;
    private Handler3 toRevision;
    private PathMapping mergeRange;
    private Access parentPanel;
    private boolean mergeMode;
    private List selectedItems;
    private ButtonStateHandler progress;

    public RevisionSelectionDialog(
        LocationItemCache source,
        DataSourceProvider repository,
        ModelListener executor,
        DateFormat format,
        LogCache cacheLoader,
        ActionSource configuration,
        IconProvider filter
    ) {
        super(new ModelWrapper(configuration));
        this.source = source;
        this.repository = repository;
        this.executor = executor;
        this.configuration = configuration;
        this.cacheLoader = cacheLoader;
        this.filter = filter;
        tableModel = createModel(this, format, filter);
        final ColumnSelectionTable table = ColumnSelectionTable.create(tableModel);
        table.deselectColumn(0, false);
        HyperlinkMouseHandler.install(table, new BrowserLauncher(), BusyCursorManager.forComponent(table));
        TableRowSearch.install(table, new LabelTextProvider(this, table));
        // Double-clicking a row triggers the OK action.
        DoubleClickListener.install(table, getOkAction());
        refreshButton = ActionComponentFactory2.createButton(new RefreshLogAction(this));
        // The idle spinner icon is set only long enough to lock the button to its preferred size
        // with the icon, then removed, so the locked size leaves room for that icon.
        final Icon icon = AnimatedSpinnerIcon.getIdleIcon();
        refreshButton.setIcon(icon);
        SwingUtils.lockSizeToPreferred(refreshButton);
        refreshButton.setIcon(null);
        spinner = new IconUpdater(this, icon);
        setTitle(RevisionsTexts.getRevisionsTitle(""));
        // The title gets its revision label later, in setup.
        getOkAction().setName(RevisionsTexts.getSelectButtonLabel());
    }

    protected void doWork() throws ItemException {
        // In merge mode any non-empty multi-selection is accepted; an empty one fails on the table
        // with a message.
        if (mergeMode) {
            selectedItems = Selections.getSelectedObjects(tableModel.getTable());
            if (selectedItems.isEmpty()) {
                throw new ItemException(tableModel.getTable(), RevisionsTexts.getSelectAtLeastOneMessage());
            }
            return;
        }
        // Outside merge mode a null from getSingleSelectedObject fails with a message; one
        // selected row is wrapped in an immutable singleton list.
        final NamedModelHolder selected = (NamedModelHolder)Selections.getSingleSelectedObject(tableModel.getTable());
        if (selected == null) {
            throw new ItemException(tableModel.getTable(), RevisionsTexts.getSelectOneMessage());
        }
        selectedItems = Collections.singletonList(selected);
    }

    public String transform(String s, boolean b) {
        // Delegates to the parent panel with false, ignoring b; without a parent the text is
        // returned unchanged.
        return parentPanel != null ? parentPanel.transform(s, false) : s;
    }

    protected JComponent createPanel() {
        final TableScrollPane scroll = TableScrollPane.create(tableModel.getTable());
        // The scroll pane prefers 400 by 300 while keeping its minimum size.
        SwingUtils.setPreferredSizeKeepingMinimum(scroll, new Dimension(400, 300));
        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextResizeRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(scroll, 0, 0, 1, 3);
        builder.add(refreshButton, 2, 2);
        return builder.getContainer();
    }

    protected void onShow() {
        super.onShow();
        final List list = source.getItems(fromRevision);
        // A null list and an empty list both count as no rows.
        final boolean hasItems = list != null && list.size() > 0;
        // Three paths. Existing rows without a filter are shown directly. With a filter,
        // refreshFilter starts a refresh task. Without rows, the log is loaded through loadLog.
        if (hasItems && filter == null) {
            tableModel.setRows(list);
        } else if (hasItems) {
            refreshFilter();
        } else {
            loadLog();
        }
    }

    protected void setResultCode(int i) {
        super.setResultCode(i);
        // progress is null until the first runTask, so before any task has started only the base
        // result code is set.
        if (progress != null) {
            progress.setBusy(true);
        }
    }

    public List getSelectedItems() {
        return selectedItems;
    }

    /**
     * updateState and loadLog read these fields, so setup must run before them.
     */
    public void setup(Handler3 fromRevision, Handler3 toRevision, PathMapping mergeRange, NodeLabelProvider labelProvider, Access parentPanel, boolean mergeMode) {
        this.fromRevision = fromRevision;
        this.toRevision = toRevision;
        this.mergeRange = mergeRange;
        this.parentPanel = parentPanel;
        this.mergeMode = mergeMode;
        setTitle(RevisionsTexts.getRevisionsTitle(labelProvider.labelOf(fromRevision)));
    }

    public void loadLog() {
        final RepositoryPoolFactory pool = repository.getDataSource();
        // With a merge range the log ends at its root path, otherwise at toRevision.
        Handler3 endRevision = mergeRange != null ? mergeRange.getRootPath() : toRevision;
        // The cache update dialog is shown before the log task is started.
        ConfirmationDialog.showDialog(
            new LogCacheUpdateTask(fromRevision, endRevision, pool, cacheLoader, configuration),
            executor,
            getTitle(),
            false,
            configuration
        );
        // The log task starts from a ConstantProvider of 0L and 0 and receives a
        // BatchedItemsUpdater built on the table model, the location cache and fromRevision.
        runTask(new RevisionLogTask(new ConstantProvider(0L, 0), fromRevision, endRevision, pool, configuration,
            new BatchedItemsUpdater(tableModel, source, fromRevision), mergeRange, cacheLoader, filter));
    }

    protected void refreshFilter() {
        // Without a filter this returns at once and starts no task.
        if (filter == null) return;
        final RepositoryPoolFactory pool = repository.getDataSource();
        runTask(new RevisionFilterTask(this, pool, configuration));
    }

    private void runTask(SessionTask2 task) {
        // The refresh button is disabled and the spinner runs while the task is active. The handler
        // receives both.
        refreshButton.setEnabled(false);
        spinner.setActive(true);
        // A new handler replaces any earlier one, so setResultCode reaches only the latest task's
        // handler.
        progress = new ButtonStateHandler(refreshButton, spinner);
        executor.accept(task, NullProgressMonitor.getInstance(), progress);
    }

    private static ItemListModel createModel(Access access, DateFormat format, IconProvider iconProvider) {
        final List list = new ArrayList();
        // Columns follow the order of these four descriptors in the list.
        list.add(new RevisionListCellRenderer(iconProvider));
        list.add(new LongTextFormatter(access));
        list.add(new DateColumnDescriptor(format));
        list.add(new ItemLabelProvider());
        return ItemListModel.create(list);
    }

    /**
     * These static accessors expose private fields to other classes in the package.
     */
    static JButton getRefreshButton(RevisionSelectionDialog dialog) {
        return dialog.refreshButton;
    }

    static Handler3 getFromRevision(RevisionSelectionDialog dialog) {
        return dialog.fromRevision;
    }

    static IconProvider getFilter(RevisionSelectionDialog dialog) {
        return dialog.filter;
    }
}
