/*
 * Factory methods choose how a new pane is sized: locked to its preferred size, with that size
 * kept as a minimum, fixed to a given size, or left as is. The table's header becomes the column
 * header, and the context menu comes from the table's popup provider when it has one.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Scroll pane with a <code>ResizableTable</code> as viewport view. The scroll pane
 * will control the popup menu and provide the column header.
 */
public class TableScrollPane extends NoFocusScrollPane {
    public static TableScrollPane create(final ResizableTable table) {
        // A null row header leaves the row header unset.
        return createWithRowHeader(table, (JComponent) null);
    }

    public static TableScrollPane createWithRowHeader(final ResizableTable table, final JComponent rowHeader) {
        final TableScrollPane pane = new TableScrollPane(table);
        if (rowHeader != null) {
            pane.setRowHeaderView(rowHeader);
        }
        SwingUtils.lockSizeToPreferred(pane);
        return pane;
    }

    public static TableScrollPane createSized(final ResizableTable table) {
        final TableScrollPane pane = new TableScrollPane(table);
        SwingUtils.setPreferredSizeKeepingMinimum(pane, pane.getPreferredSize());
        return pane;
    }

    public static TableScrollPane createPlain(final ResizableTable table) {
        return new TableScrollPane(table);
    }

    public static NoFocusScrollPane createWithSize(final ResizableTable table, final Dimension size) {
        final TableScrollPane pane = createPlain(table);
        SwingUtils.setFixedSize(pane, size);
        return pane;
    }

    private final ResizableTable table;

    protected TableScrollPane(final ResizableTable table) {
        super(table);
        Guard.requireNonNull(table);
        this.table = table;
        setColumnHeaderView(table.getTableHeader());
        // Column headings should not receive input focus.
        getColumnHeader().setFocusable(false);
    }

    public JPopupMenu getPopupMenu() {
        final ContextMenuFactory provider = table.getPopupProvider();
        // The menu is built anew on each call from the table's provider; with no provider the
        // inherited menu is used.
        if (provider == null) return super.getPopupMenu();
        return provider.createContextMenu(table);
    }

    public ResizableTable getTable() {
        return table;
    }

    /**
     * setWidth fixes the size to the preferred height with the new width, while setFixedWidth only
     * sets it as preferred size, keeping the minimum.
     */
    public void setWidth(final int width) {
        SwingUtils.setFixedSize(this, withWidth(width));
    }

    public void setFixedWidth(final int width) {
        SwingUtils.setPreferredSizeKeepingMinimum(this, withWidth(width));
    }

    /**
     * Only the preferred height changes; minimum and maximum sizes are left alone.
     */
    public void setHeight(final int height) {
        final Dimension size = getPreferredSize();
        size.height = height;
        setPreferredSize(size);
    }

    /**
     * A preferred size of 300 by 200 with width 450 gives 450 by 200.
     */
    private Dimension withWidth(final int width) {
        final Dimension size = getPreferredSize();
        size.width = width;
        return size;
    }
}
