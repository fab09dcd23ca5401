/*
 * Revision list view: a ColumnSelectionTable over a TreeTableModel, wrapped in a single-select
 * OwnerPanel with a NodeFilter and a search field over author and message. The filter's node list
 * and include-hidden flag are set from outside, and each change refreshes the panel's selection.
 * setFilter also rebuilds the ParentIndex shared with the table model. This object listens to its
 * own panel and forwards each selected entry later on the event thread through NotifyRunnable.
 * Listeners added by attach are only stored, for listenersOf to read.
 */
package talvatra;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public final class RevisionSelector2 implements ViewFactory, ItemHandler {
    /**
     * Shared with the table model; rebuilt from the new list in setFilter.
     */
    private final ParentIndex selection;
    private final NodeFilter filter;
    private final OwnerPanel tableModel;
    private final NodeLabelProvider repository;
    private final Access context;
    private final List listeners;
    /**
     * Holds the commands added by addAction; fired with this selector each time setFilterEnabled
     * runs.
     */
    private final EventDispatcher menuHandler;
    private final TreeTableModel dataModel;
    private final ColumnSelectionTable table;
    private final DateFormat dateFormat;

    public RevisionSelector2(NodeLabelProvider repository, Access context, DateFormat format) {
        this.selection = new ParentIndex();
        this.filter = new NodeFilter();
        this.repository = repository;
        this.context = context;
        this.dateFormat = Guard.requireNonNull(format);
        // The model comes first because both the table and the panel wrap it.
        this.dataModel = createTableModel(PropertiesModel.createDefaultProviders(repository, context, format), this.selection);
        this.table = ColumnSelectionTable.create(this.dataModel);
        this.tableModel = OwnerPanel.createSingleSelect(this.filter, this.dataModel, LogLabels.searchAuthorAndMessageLabel());
        // Makes handle run on the panel's own selection changes.
        this.tableModel.addSelectionListener(this);
        this.listeners = new ArrayList();
        this.menuHandler = new EventDispatcher();
        this.table.setExtraRows(7);
        this.table.deselectColumn(0, false);
        this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public void handle(SingleValueSelection node) {
        // The selected value is cast to ResourceEntry; invokeLater defers the notification until
        // the current event has finished.
        ResourceEntry entry = (ResourceEntry) node.getValue();
        SwingUtilities.invokeLater(new NotifyRunnable(this, entry));
    }

    public void attach(RevisionedEntryHandler listener) {
        this.listeners.add(listener);
    }

    public ExclusiveSelectionItem createView(FlatItemList layoutBuilder, FocusGroupManager builder) {
        this.tableModel.setSearchColumns(20);
        TableScrollPane scrollPane = TableScrollPane.createSized(this.table);
        scrollPane.setFixedWidth(600);
        JComponent searchField = this.tableModel.getSearchPanelComponent();
        // The table and the search component are passed as the focus components.
        return ExclusiveSelectionItem.create(LogLabels.revisionsLabel(), searchField, scrollPane, Collections.singleton(this.table), Collections.singleton(this.tableModel.getSearchComponent()), layoutBuilder, "revision", builder);
    }

    public void refresh() {
        this.table.requestFocusInWindow();
    }

    public void installEditor(HyperlinkDispatcher dispatcher) {
        HyperlinkMouseHandler.install(this.table, new BrowserLauncher(), dispatcher);
    }

    public List getItems() {
        // The selected rows of the panel, not the filter's node list.
        return this.tableModel.getSelectedItems();
    }

    /**
     * Both setItems and apply replace the filter list through setFilter.
     */
    public void setItems(List items) {
        setFilter(items);
    }

    // The form the log loader's ApplyListTask calls.
    public void apply(List items) { setItems(items); }

    public List getFilterValues() {
        return this.filter.getNodes();
    }

    /**
     * Returns the include-hidden flag, not whether any filter values exist.
     */
    public boolean hasFilterValues() {
        return this.filter.isIncludeHidden();
    }

    /**
     * The flag is set before the commands fire and the selection is refreshed, so both see the new
     * value.
     */
    public void setFilterEnabled(boolean hide) {
        this.filter.setIncludeHidden(hide);
        this.menuHandler.fire(this);
        this.tableModel.refreshSelection();
    }

    /**
     * The filter and the parent index are set from the same list before the refresh.
     */
    public void setFilter(List newFilter) {
        this.filter.setNodes(newFilter);
        this.selection.rebuild(newFilter);
        this.tableModel.refreshSelection();
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.table.setPopupProvider(new PopupMenuProvider(popupMenu));
    }

    public PropertiesModel createSettings() {
        return new PropertiesModel(this.repository, this.context, this.dataModel, this.dateFormat);
    }

    public void addChangeListener(ItemHandler listener) {
        this.tableModel.addSelectionListener(listener);
    }

    public void addAction(Command action) {
        this.menuHandler.addListener(action);
    }

    public void installRenderer(ConfirmableAction action) {
        // A null action installs no double-click handler.
        if (action == null) {
            return;
        }

        DoubleClickListener.install(this.table, action);
    }

    public void refresh4() {
        this.tableModel.refreshSelection();
    }

    private static TreeTableModel createTableModel(List allColumns, ParentIndex parentIndex) {
        IconGrid iconGrid = new IconGrid(Filter.getDirectoryChangesIcon(), 16, 9, 0);
        // Two separate RevisionColumn instances are passed.
        return new TreeTableModel(new RevisionColumn(), new RevisionColumn(), allColumns, parentIndex, iconGrid.createTile(0, 2));
    }

    static List listenersOf(RevisionSelector2 selector) {
        return selector.listeners;
    }

    /**
     * setSelected and isSelected both map onto the include-hidden flag.
     */
    public void setSelected(boolean b) {
        setFilterEnabled(b);
    }

    public boolean isSelected() {
        return hasFilterValues();
    }
}
