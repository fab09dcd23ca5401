/*
 * Creates two table cell renderers once, at class initialization, and hands out the default one
 * through a static getter.
 */
package talvatra;

import javax.swing.table.TableCellRenderer;

/**
 * Shares single renderer instances across all tables.
 */
public class CellRenderers
{
  private static final TableCellRenderer defaultRenderer = new DefaultDialog();
  private static final TableCellRenderer booleanRenderer = new BooleanCellRenderer(true);

  public static TableCellRenderer getDefaultRenderer()
  {
    return defaultRenderer;
  }
}
