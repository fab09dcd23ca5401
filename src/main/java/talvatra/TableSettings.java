/*
 * Keeps a table's UI settings and moves them between a live table and a keymap store. The settings
 * are visible and hidden column names, sort keys and column widths. loadSettings, readFromTable
 * and loadColumnStates capture them from the table; saveSettings, applyToTable and bindTo push
 * them back. visitFile writes all four, storing each column-name list as one tab-joined string,
 * and visitDirectory reads them back. createRegistry registers this class and its two element
 * types under fixed names.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._String;

public final class TableSettings implements Handler2
{
  public static ClassRegistry createRegistry()
  {
    ClassRegistry registry = new ClassRegistry();

    // On the first call the class is found as the component type of an empty array's class and
    // cached in the static field; later calls reuse the cached class.
    Class componentType = tableSettingsClass;
    if (componentType == null) {
      componentType = (new TableSettings[0]).getClass().getComponentType();
      tableSettingsClass = componentType;
    }
    registry.register("TableUiSettings", componentType, new DefaultRecordFactory());

    Class sortStateType = sortStateClass;
    if (sortStateType == null) {
      sortStateType = (new TableSortState[0]).getClass().getComponentType();
      sortStateClass = sortStateType;
    }
    registry.register("TableColumnSortOrder", sortStateType, new AltProviderFactory());

    Class columnStateType = columnStateClass;
    if (columnStateType == null) {
      columnStateType = (new TableColumnState[0]).getClass().getComponentType();
      columnStateClass = columnStateType;
    }
    registry.register("TableColumnWidth", columnStateType, new SecondaryProviderFactory());
    return registry;
  }

  private final List visibleColumns = new ArrayList();
  private final List hiddenColumns = new ArrayList();
  private final List sortOrder = new ArrayList();
  private final List columnWidths = new ArrayList();
  static Class tableSettingsClass;
  static Class sortStateClass;
  static Class columnStateClass;

  public List getVisibleColumns()
  {
    return Collections.unmodifiableList(this.visibleColumns);
  }

  public void saveSettings(ColumnSelection columnSelection)
  {
    // With no stored visible columns the selection is reset to visible; otherwise both stored
    // lists are applied.
    if (this.visibleColumns.isEmpty()) {
      columnSelection.resetToVisible();
    }
    else {
      columnSelection.applyDefaults(this.visibleColumns, this.hiddenColumns);
    }
  }

  public void loadSettings(ColumnSelection columnSelection)
  {
    this.visibleColumns.clear();
    this.visibleColumns.addAll(columnSelection.getVisibleItems());
    this.hiddenColumns.clear();
    this.hiddenColumns.addAll(columnSelection.getHiddenItems());
  }

  public void applyToTable(ColumnSelectionTable table, boolean defer)
  {
    // With defer true and no stored sort keys, nothing changes. Otherwise the keys are set, even
    // an empty list, and the table resorts.
    if (!defer || !this.sortOrder.isEmpty()) {
      table.getSortingModel().setSortKeys(this.sortOrder);
      table.getSortingModel().resort();
    }
  }

  public void readFromTable(ColumnSelectionTable table)
  {
    // The table's sorting model is handed this object's own sortOrder list.
    table.getSortingModel().getSortKeys(this.sortOrder);
  }

  public void bindTo(final AbstractRowTableModel holder)
  {
    // Stored column states are applied first. Only when none are stored is a TableReadyListener
    // registered on the holder.
    for (Iterator it = this.columnWidths.iterator(); it.hasNext(); ) {
      TableColumnState columnState = (TableColumnState) it.next();
      columnState.applyToTable(holder.getTable());
    }

    if (this.columnWidths.isEmpty()) {
      holder.addTableModelListener(new TableReadyListener(this, holder));
    }
  }

  public void loadColumnStates(AbstractRowTableModel holder)
  {
    this.columnWidths.clear();
    this.columnWidths.addAll(TableColumnState.captureColumns(holder.getTable()));
  }

  private static String join(List list)
  {
    StringBuffer buffer = new StringBuffer();
    for (Iterator it = list.iterator(); it.hasNext();) {
      String item = (String) it.next();
      // Each item must be a String without a tab, because the tab is the separator. ["Name",
      // "Size"] joins to "Name\tSize", and an empty list joins to an empty string.
      Guard.checkCondition(!_String.contains(item, "\t"));
      buffer.append(item);
      if (it.hasNext()) {
        buffer.append("\t");
      }
    }
    return buffer.toString();
  }

  private static void split(String value, List list)
  {
    list.clear();
    // The list is cleared before the tab-separated tokens are added, so a read replaces the
    // previous names.
    list.addAll(Formatter2.tokenize(value, "\t", false));
  }

  public void visitFile(KeymapWriter keymapWriter)
    throws KeywordSubstitutionException
  {
    keymapWriter.writeString("visibleColumnNames", join(this.visibleColumns));
    keymapWriter.writeString("hiddenColumnNames", join(this.hiddenColumns));
    keymapWriter.writeList("sortOrder", this.sortOrder, KeymapType.LIST);
    keymapWriter.writeList("columnWidths", this.columnWidths, KeymapType.LIST);
  }

  public void visitDirectory(KeymapStore keymapStore)
    throws KeywordSubstitutionException
  {
    // The current names, joined, are the default, so a missing key leaves the list unchanged. If
    // the list is still empty, the older "visibleColumns" list key is read instead.
    split(keymapStore.readString("visibleColumnNames", join(this.visibleColumns)), this.visibleColumns);
    if (this.visibleColumns.isEmpty()) {
      keymapStore.readList("visibleColumns", this.visibleColumns, KeymapType.COLUMN_LIST);
    }

    split(keymapStore.readString("hiddenColumnNames", join(this.hiddenColumns)), this.hiddenColumns);
    // The sort order and column widths are read as lists into the existing fields.
    keymapStore.readList("sortOrder", this.sortOrder, KeymapType.LIST);
    keymapStore.readList("columnWidths", this.columnWidths, KeymapType.LIST);
  }
}
