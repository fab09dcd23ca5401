/*
 * JTable subclass that accepts only a TableModelBase and asks that model for cell renderers,
 * editors and per-component preparation, and asks a ContextMenuFactory for popup menus. Columns
 * get header renderers and content-fitted widths when built from the model and in setupColumns.
 * Width and enable changes queue a single coalesced header and table repaint on the event thread.
 * The table also supports drag autoscrolling with margins scaled from the row height, and an
 * optional auto-enable mode tied to the row count. Call create so that setupColumns runs after
 * construction.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.TableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Resizable JTable.
 */
public class ResizableTable extends JTable implements Autoscroll {
    public static final KeyStroke DELETE_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
    public static final KeyStroke INSERT_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);

    /**
     * Holds the queued refresh runnable. While it is non-null, scheduleRefresh posts nothing new,
     * so it must be reset through setPendingRefresh before another refresh can be queued.
     */
    private Runnable pendingRefresh;
    private ContextMenuFactory popupProvider;
    /**
     * Number of rows that getPreferredScrollableViewportSize reserves height for; the constructor
     * sets 3.
     */
    private int extraRows;
    /**
     * When true, the enabled state follows whether the table has rows. Any explicit setEnabled
     * call switches it off.
     */
    private boolean autoEnable;
    private boolean autoscrollEnabled;
    /**
     * The column model's columns as ordered when setupColumns ran; null before that, so
     * getColumnAt needs setupColumns to have been called.
     */
    private TableColumn[] columns;
    /**
     * Set only for the duration of changeSelection and read by scrollRectToVisible.
     */
    private boolean scrollingSelection;

    /**
     * The constructor alone does not cache columns, apply model column visibility or install the
     * header listener; this factory adds them through setupColumns.
     */
    public static ResizableTable create(TableModelBase model) {
        final ResizableTable table = new ResizableTable(model);
        table.setupColumns();
        return table;
    }

    protected ResizableTable(TableModelBase model) {
        super(model);
        // Construction must happen on the event thread.
        EdtCheck.check();
        // With auto-resize off, widths set by fitColumn stay as set instead of being redistributed
        // to fill the viewport.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setExtraRows(3);
        if (Platform.isQuaqua()) {
            putClientProperty("Quaqua.Table.style", "striped");
        } else if (UIManager.getColor("Table.backgroundStriped") != null) {
            // striped background colors are available without Quaqua itself
            setIntercellSpacing(new Dimension(0, 0));
            setShowGrid(false);
        }
        // Raises the row height to at least the font size; for example, a row height of 16 with a
        // font size of 18 becomes 18.
        if (getFont() != null) {
            if (getRowHeight() < getFont().getSize()) {
                setRowHeight(getFont().getSize());
            }
        }
        TableSupport.install(this);
    }

    /**
     * Each inset is the distance from the table edge to the visible rectangle plus the margin.
     * With row height 16 and a 600 px tall table, the vertical margin is min(max(32,20),200) = 32,
     * so a visible rectangle at y=100 gives a top inset of 132.
     */
    public Insets getAutoscrollInsets() {
        int dHorizontal = getHorizontalMargin();
        int dVertical = getVerticalMargin();

        final Rectangle r = getVisibleRect();
        return new Insets(r.y + dVertical, r.x + dHorizontal,
                getHeight() - r.y - r.height + dVertical,
                getWidth() - r.x - r.width + dHorizontal);
    }

    /**
     * Scrolls in at most one direction per call, tested top, bottom, left, right in that order.
     * Each step is one row height, also horizontally, clamped to the table bounds. For example,
     * with row height 16 and visible y=10, a point near the top moves y to max(-6,0) = 0. A point
     * outside all margins does nothing.
     */
    public void autoscroll(Point p) {
        if (!autoscrollEnabled)
            return;

        int horizontalMargin = getHorizontalMargin();
        int verticalMargin = getVerticalMargin();

        int rowHeight = getRowHeight();

        Rectangle r = getVisibleRect();
        if (p.y < r.y + verticalMargin) {
            r.y = Math.max(r.y - rowHeight, 0);
        } else if (p.y > r.y + r.height - verticalMargin) {
            r.y = Math.min(r.y + rowHeight, getHeight() - r.height);
        } else if (p.x < r.x + horizontalMargin) {
            r.x = Math.max(r.x - rowHeight, 0);
        } else if (p.x > r.x + r.width - horizontalMargin) {
            r.x = Math.min(r.x + rowHeight, getWidth() - r.width);
        } else {
            return;
        }
        scrollRectToVisible(r);
    }

    /**
     * Every request to change focus traversal keys is dropped, so the component keeps the keys it
     * already has.
     */
    public void setFocusTraversalKeys(int keystrokeType, Set keystrokes) {
        // ignore
    }

    /**
     * Doing nothing here means an enclosing JScrollPane does not get the table header or border
     * installed automatically by the table.
     */
    protected void configureEnclosingScrollPane() {
        // ignore
    }

    protected void unconfigureEnclosingScrollPane() {
        // ignore
    }

    /**
     * Returning null for every class leaves renderer choice to getCellRenderer, which asks the
     * model.
     */
    public TableCellRenderer getDefaultRenderer(Class columnClass) {
        return null;
    }

    /**
     * The cast to TableModelBase used throughout this class relies on this check. The model is
     * linked back to this table before the superclass installs it.
     */
    public void setModel(final TableModel model) {
        if (!(model instanceof TableModelBase))
            throw new IllegalArgumentException("Model not a QAbstractTableModel");

        ((TableModelBase)model).setOwner(this);
        super.setModel(model);
    }

    /**
     * Popup clicks go to handlePopupTrigger and are not passed on to the superclass mouse
     * handling.
     */
    protected void processMouseEvent(MouseEvent event) {
        if (MouseHelper.isPopupClick(this, event))
            handlePopupTrigger(event);
        else
            super.processMouseEvent(event);
    }

    public void scrollRectToVisible(Rectangle rectangle) {
        // while the selection changes, scroll only vertically
        if (scrollingSelection)
            super.scrollRectToVisible(new Rectangle(0, rectangle.y, getWidth(), rectangle.height));
        else
            super.scrollRectToVisible(rectangle);
    }

    /**
     * The finally block clears the flag even if the superclass throws.
     */
    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        scrollingSelection = true;
        try {
            super.changeSelection(row, column, toggle, extend);
        } finally {
            scrollingSelection = false;
        }
    }

    /**
     * An explicit call turns auto-enable off, so later model changes no longer override this
     * state.
     */
    public final void setEnabled(boolean enabled) {
        setEnabledInternal(enabled);
        autoEnable = false;
    }

    /**
     * After each model change the table is focusable only when it has rows, and auto-enable mode
     * re-evaluates the enabled state.
     */
    public void tableChanged(TableModelEvent event) {
        super.tableChanged(event);
        setFocusable(getRowCount() > 0);
        updateEnabledState();
    }

    public String toString() {
        return super.toString() + " " + getTableModel();
    }

    public void createDefaultRenderers() {
        // An empty map means there are no class-based default renderers, matching
        // getDefaultRenderer always returning null.
        defaultRenderersByColumnClass = new Hashtable(0, 0.75f);
    }

    public void createDefaultEditors() {
        // ignore
    }

    public void updateUI() {
        // Installs the look-and-feel UI directly, without the superclass updateUI behaviour.
        setUI((TableUI)UIManager.getUI(this));
    }

    protected JTableHeader createDefaultTableHeader() {
        return new CustomHeader(getColumnModel());
    }

    public TableCellEditor getCellEditor(int row, int column) {
        // The view column is mapped to its model index before the model is asked. A null editor
        // fails Guard.requireNonNull instead of being returned.
        int modelIndex = getColumnModel().getColumn(column).getModelIndex();
        TableCellEditor editor = ((TableModelBase)getModel()).getCellEditor(row, modelIndex);
        Guard.requireNonNull(editor);
        return editor;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        int modelIndex = getColumnModel().getColumn(column).getModelIndex();
        return ((TableModelBase)getModel()).getCellRenderer(row, modelIndex);
    }

    /**
     * Height covers extraRows rows plus the vertical insets; width is the sum of preferred column
     * widths plus the horizontal insets. For example, 3 rows of 16 px, zero insets and columns of
     * 100 and 50 give 150 by 48.
     */
    public final Dimension getPreferredScrollableViewportSize() {
        Insets insets = getInsets();
        int h = insets.top + insets.bottom + extraRows * getRowHeight();
        int w = insets.left + insets.right;
        TableColumnModel tcm = getColumnModel();

        for (int i = 0; i < tcm.getColumnCount(); i++) {
            w += tcm.getColumn(i).getPreferredWidth();
        }

        return new Dimension(w, h);
    }

    /**
     * Prepares the renderer of the hovered cell and asks that component for its tooltip, with the
     * mouse point translated into cell coordinates. It falls back to the table's own tooltip text.
     */
    public final String getToolTipText(MouseEvent event) {
        String tip = null;
        java.awt.Point p = event.getPoint();
        int hitColumnIndex = columnAtPoint(p);
        int hitRowIndex = rowAtPoint(p);
        if ((hitColumnIndex >= 0) && (hitRowIndex >= 0)) {
            Component hitComponent = prepareRenderer(getCellRenderer(hitRowIndex, hitColumnIndex), hitRowIndex, hitColumnIndex);
            if (hitComponent instanceof JComponent) {
                JComponent hitJComponent = (JComponent)hitComponent;
                java.awt.Rectangle cellRect = getCellRect(hitRowIndex, hitColumnIndex, false);
                // Giving the renderer the cell's bounds lets its tooltip logic work against the
                // real cell size.
                hitJComponent.setBounds(cellRect);
                p.translate(-cellRect.x, -cellRect.y);
                tip = hitJComponent.getToolTipText(new MouseEvent(hitComponent, event.getID(),
                        event.getWhen(), event.getModifiers(),
                        p.x, p.y,
                        event.getClickCount(), event.isPopupTrigger()));
            }
        }

        if (tip == null)
            tip = getToolTipText();

        return tip;
    }

    /**
     * The tooltip text is computed again only to decide whether to place the tooltip. When there
     * is one over a cell, it goes 4 px right of and below the cell's bottom-left corner.
     */
    public final java.awt.Point getToolTipLocation(MouseEvent event) {
        if (getToolTipText(event) == null)
            return super.getToolTipLocation(event);

        java.awt.Point p = event.getPoint();
        int hitColumnIndex = columnAtPoint(p);
        int hitRowIndex = rowAtPoint(p);
        if ((hitColumnIndex >= 0) && (hitRowIndex >= 0)) {
            java.awt.Rectangle cellRect = getCellRect(hitRowIndex, hitColumnIndex, false);
            return new java.awt.Point(cellRect.x + 4, cellRect.y + cellRect.height + 4);
        }

        return super.getToolTipLocation(event);
    }

    public final Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        // After the default preparation, the model may adjust each rendered component.
        getTableModel().prepareComponent(c, rowIndex, vColIndex);
        return c;
    }

    public void removeEditor() {
        super.removeEditor();
        // Focus returns to the table whenever an editor is removed.
        requestFocusInWindow();
    }

    public void selectAll() {
        // Selecting all is skipped when there are no rows or no columns.
        if (getRowCount() == 0 || getColumnCount() == 0)
            return;
        super.selectAll();
    }

    // --- internal methods --------------------------------------------------------------------

    public final void createDefaultColumnsFromModel() {
        // Columns rebuilt from the model get header renderers and fitted widths straight away.
        super.createDefaultColumnsFromModel();
        initColumns();
    }

    public final AccessibleContext getAccessibleContext() {
        // The table reports no accessible context.
        return null;
    }

    public final void processKeyEvent(KeyEvent event) {
        // The menu key opens the popup at the selection, and the event still continues to the
        // superclass.
        if (MouseHelper.isMenuKey(this, event)) {
            showPopupAtSelection();
        }
        super.processKeyEvent(event);
    }

    // --- public methods ----------------------------------------------------------------------

    public ContextMenuFactory getPopupProvider() {
        return popupProvider;
    }

    public void setPopupProvider(ContextMenuFactory provider) {
        popupProvider = provider;
    }

    public void setAutoscrollEnabled(boolean enabled) {
        autoscrollEnabled = enabled;
    }

    public void setAutoEnable(boolean enable) {
        autoEnable = enable;
        updateEnabledState();
    }

    public final void setExtraRows(int additional) {
        extraRows = additional;
    }

    public TableModelBase getTableModel() {
        return (TableModelBase)getModel();
    }

    /**
     * Renderers and widths come first, then the column cache, which applies the model's column
     * visibility, and then the header mouse listener.
     */
    public final void setupColumns() {
        initColumns();
        cacheColumns();
        installHeaderListener();
    }

    public TableColumn getColumnAt(int index) {
        return columns[index];
    }

    /**
     * Replaces any existing binding for the same keystroke, active while the table has focus.
     * Actions without an accelerator are ignored.
     */
    public void bindKeyAction(ConfirmableAction action) {
        KeyStroke stroke = action.getAcceleratorKey();
        if (stroke == null)
            return;
        unregisterKeyboardAction(stroke);
        registerKeyboardAction(action, stroke, WHEN_FOCUSED);
    }

    public void fitAllColumns() {
        // The event-thread check here runs only when DebugDump reports debug mode; each fitColumn
        // call still checks it.
        if (!DebugDump.isNotDebugMode())
            EdtCheck.check();

        Enumeration columns = getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            fitColumn((TableColumn)columns.nextElement());
        }
    }

    public void fitAllColumnsToVisible() {
        if (!DebugDump.isNotDebugMode())
            EdtCheck.check();

        Enumeration columns = getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            fitColumnToVisible((TableColumn)columns.nextElement());
        }
    }

    /**
     * Sets the width to the largest preferred cell width over all rows, at least 10, or the header
     * width if larger, plus the column margin. For example, cells of 40 and 72, a header of 60 and
     * a margin of 1 give 73. This can shrink a column.
     */
    public void fitColumn(TableColumn column) {
        EdtCheck.check();

        if (column == null)
            return;

        final int colIndex = column.getModelIndex();
        final TableModelBase model = getTableModel();
        int cellWidth = 10;

        for (int row = getRowCount(); row-- > 0;) {
            cellWidth = Math.max(cellWidth, model.getPreferredWidth(row, colIndex));
        }

        cellWidth = Math.max(getHeaderPreferredWidth(column), cellWidth) + getColumnModel().getColumnMargin();
        setColumnWidth(column, cellWidth);
    }

    /**
     * Works like fitColumn but measures only the visible rows.
     */
    public void fitColumnToVisible(TableColumn column) {
        EdtCheck.check();

        if (column == null)
            return;

        final Rectangle r = getVisibleRect();

        // at least 0
        int startRow = Math.max(0, rowAtPoint(new Point(0, r.y)));
        // at most getRowCount()
        int endRow = Math.min(getRowCount(), rowAtPoint(new Point(0, r.y + r.height - 1)) + 1);

        final int colIndex = column.getModelIndex();
        final TableModelBase model = (TableModelBase)getModel();
        int cellWidth = 10;

        // Rows from startRow up to but excluding endRow are measured; for example, visible rows 4
        // to 9 give startRow 4 and endRow 10.
        for (int row = startRow; row < endRow; row++) {
            cellWidth = Math.max(cellWidth, model.getPreferredWidth(row, colIndex));
        }

        cellWidth = Math.max(getHeaderPreferredWidth(column), cellWidth) + getColumnModel().getColumnMargin();
        // Widens only: the column keeps its width when it is already at least the fitted width.
        if (column.getWidth() < cellWidth)
            setColumnWidth(column, cellWidth);
    }

    /**
     * Called once per column index by installHeaderRenderers; subclasses may return a different
     * renderer per column.
     */
    protected TableCellRenderer createHeaderRenderer(int columnIndex) {
        return new StatusCellRenderer();
    }

    /**
     * Returns true when the table is disabled or editing, or when the point lies within 3 px of a
     * column border; it returns false inside a column. With columns at 0-99 and 100-199, x=98 and
     * x=102 both refit column 0, on a double-click. Beyond the last column the index is -1, so a
     * point just inside its right edge refits the last column.
     */
    protected boolean tryResizeColumn(MouseEvent event) {
        if (!isEnabled() || isEditing())
            return true;

        TableColumnModel columnModel = getColumnModel();
        int columnIndex = columnModel.getColumnIndexAtX(event.getX());
        int tolerance = 3;

        if (columnModel.getColumnIndexAtX(event.getX() + tolerance) != columnIndex) {
            resizeColumnOnDoubleClick(event, columnModel, columnIndex);
            return true;
        }

        if (columnModel.getColumnIndexAtX(event.getX() - tolerance) != columnIndex) {
            if (columnIndex > 0)
                resizeColumnOnDoubleClick(event, columnModel, columnIndex - 1);
            return true;
        }

        return false;
    }

    /**
     * Returns the horizontal margin for auto-scrolling.
     */
    private int getHorizontalMargin() {
        // twice the row height, at least 20, at most a third of the width
        return java.lang.Math.min(java.lang.Math.max(2 * getRowHeight(), 20), getWidth() / 3);
    }

    /**
     * Returns the vertical margin for auto-scrolling.
     */
    private int getVerticalMargin() {
        // twice the row height, at least 20, at most a third of the height
        return java.lang.Math.min(java.lang.Math.max(2 * getRowHeight(), 20), getHeight() / 3);
    }

    private void resizeColumnOnDoubleClick(MouseEvent event, TableColumnModel columnModel, int columnIndex) {
        // double-click fits the column to its content, with shift only to the visible rows
        if (event.getClickCount() <= 1)
            return;

        final TableColumn column = columnModel.getColumn(columnIndex);
        if (event.isShiftDown()) {
            fitColumnToVisible(column);
        } else {
            fitColumn(column);
        }
    }

    /**
     * Setting both widths makes the new width show now and stay as the preferred width; the
     * repaint is queued through scheduleRefresh.
     */
    private void setColumnWidth(TableColumn column, int width) {
        column.setPreferredWidth(width);
        column.setWidth(width);
        scheduleRefresh();
    }

    /**
     * Requires a header renderer on the column, which installHeaderRenderers provides. The
     * renderer's preferred width for the header value is the measure.
     */
    private int getHeaderPreferredWidth(TableColumn column) {
        int colIndex = column.getModelIndex();
        Component rendererComponent =
                column.getHeaderRenderer().getTableCellRendererComponent(
                        this, column.getHeaderValue(), false, false, 0, colIndex);
        return rendererComponent.getPreferredSize().width;
    }

    private void initColumns() {
        installHeaderRenderers();
        fitAllColumns();
    }

    /**
     * Walks the columns from last to first, giving each the renderer that createHeaderRenderer
     * returns for its index.
     */
    private void installHeaderRenderers() {
        final TableColumnModel columnModel = getColumnModel();

        int count = columnModel.getColumnCount();
        while (count-- > 0) {
            TableCellRenderer renderer = createHeaderRenderer(count);
            columnModel.getColumn(count).setHeaderRenderer(renderer);
        }
    }

    /**
     * A ColumnToggleAction is created for every column, and it hides the columns whose index the
     * model reports as not visible.
     */
    private void cacheColumns() {
        int count = getColumnModel().getColumnCount();
        columns = new TableColumn[count];
        int index = count;
        while (index-- > 0) {
            final TableColumn column = getColumnModel().getColumn(index);
            columns[index] = column;
            final ColumnToggleAction toggle = new ColumnToggleAction(this, column);
            if (!getTableModel().isColumnVisible(index)) {
                toggle.hideColumn();
            }
        }
    }

    /**
     * Turns column selection off and forwards header mouse clicks to this table through
     * MouseClickForwarder.
     */
    private void installHeaderListener() {
        setColumnSelectionAllowed(false);
        getTableHeader().addMouseListener(new MouseClickForwarder(this));
    }

    private void handlePopupTrigger(final MouseEvent event) {
        // For the popup to operate on the current row selection,
        // ensure focus and switch the selection to this row
        requestFocusInWindow();
        // On the Mac runtime only Shift keeps the current selection; elsewhere Shift or Ctrl does.
        // Otherwise a popup click on an unselected row selects just that row.
        int deniedModifiers = Platform.isMacRuntime() ? MouseEvent.SHIFT_MASK : (MouseEvent.SHIFT_MASK | MouseEvent.CTRL_MASK);
        if ((event.getModifiers() & deniedModifiers) == 0) {
            int row = rowAtPoint(event.getPoint());
            if (row >= 0 && !isRowSelected(row)) {
                setRowSelectionInterval(row, row);
            }
        }

        // The event is consumed only when a popup was actually shown.
        if (showPopup(new Rectangle(event.getX(), event.getY(), 1, 1))) {
            event.consume();
        }
    }

    private void showPopupAtSelection() {
        // Anchors the popup at the first selected row and column; without a selection nothing
        // happens.
        final int topRow = getSelectedRow();
        if (topRow == -1)
            return;

        final int leftColumn = getSelectedColumn();
        if (leftColumn == -1)
            return;

        final Rectangle cellRect = getCellRect(topRow, leftColumn, true);
        showPopup(cellRect);
    }

    /**
     * Returns false when there is no provider, no menu, or the anchor lies outside the visible
     * area. Otherwise it shows the menu at the anchor's top-left corner and returns true.
     */
    private boolean showPopup(Rectangle cellRect) {
        if (popupProvider == null)
            return false;

        JPopupMenu popupMenu = popupProvider.createContextMenu(this);
        if (popupMenu == null)
            return false;

        if (!getVisibleRect().intersects(cellRect))
            return false;

        popupMenu.show(this, cellRect.x, cellRect.y);
        return true;
    }

    private void setEnabledInternal(boolean enabled) {
        super.setEnabled(enabled);
        scheduleRefresh();
    }

    private void updateEnabledState() {
        // Acts only in auto-enable mode, enabling the table exactly when it has rows.
        if (autoEnable)
            setEnabledInternal(getRowCount() > 0);
    }

    private void scheduleRefresh() {
        // Coalesces requests: a CleanupRunnable is posted only when none is pending.
        if (pendingRefresh == null) {
            pendingRefresh = new CleanupRunnable(this);
            SwingUtilities.invokeLater(pendingRefresh);
        }
    }

    private void refreshHeaderAndTable() {
        // Does nothing while the table has no header.
        if (getTableHeader() == null)
            return;

        getTableHeader().revalidate();
        getTableHeader().repaint();
        revalidate();
        repaint();
    }

    /**
     * These static accessors let helper classes run the refresh and replace the pending runnable.
     */
    static void refreshTable(final ResizableTable table) {
        table.refreshHeaderAndTable();
    }

    static Runnable setPendingRefresh(final ResizableTable table, final Runnable refresh) {
        table.pendingRefresh = refresh;
        return refresh;
    }
}
