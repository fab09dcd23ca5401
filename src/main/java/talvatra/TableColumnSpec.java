package talvatra;

import javax.swing.table.TableCellRenderer;

/**
 * Interface managing a column of a list presented as a table.
 */
public interface TableColumnSpec  {
  /**
   * Returns the header of the column.
   *
   * @return the header
   */
  String getHeader();

  /**
   * Returns the renderer for the column.
   *
   * @return the renderer
   */
  TableCellRenderer getRenderer();

  /**
   * Compares two objects.
   *
   * @param obj0        the first object
   * @param obj1        the second object
   * @param asSecondary flag indicating whether the comparator is used as the secondary comparator
   * @return the compare value
   */
  int compare(Object obj0, Object obj1, boolean asSecondary);
}
