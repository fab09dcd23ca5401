package talvatra;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.text.JTextComponent;

/**
 * Ties a search text field to a table. The field's text, with an optional regex flag, becomes a
 * query on the ItemLister; the query result replaces the table rows, and the previous selection is
 * then restored as far as the new rows allow. The table's selection mode, set by the factory
 * methods or by the caller, picks the restore strategy. Table selection changes are mirrored into
 * a SelectedItemsModel except while a refresh runs, which the updating flag guards. Registered
 * commands are notified on filter changes, and the search popup menu lists the filter's stored
 * patterns plus option actions.
 */
public final class OwnerPanel {
  private final SelectedItemsModel selectionHolder = new SelectedItemsModel();
  private final ItemLister queryService;
  private final ActionEvent2 searchPanel;
  private final AbstractRowTableModel table;
  private final EnabledAction selectAllAction;
  private final ClearOutputAction selectRelatedAction;
  private final ClearSelectionAction selectAction;
  private final RegexOptionAction filterAction;

  /**
   * Shared with helper classes through getCurrentModel; resetSearch fires it at once with
   * scheduleNow after clearing the text.
   */
  private final CoalescingAction delayedRunner;
  /**
   * Commands called with this panel by notifyObservers, in insertion order; none is ever removed,
   * and one added twice is called twice.
   */
  private final List observers;
  private SearchHistory filter;
  private boolean enabled = true;

  /**
   * True while selectMatches or narrowSelection replace the rows and reselect, so notifyChanged
   * skips the intermediate selection events; each method ends with a single notifyChanged in its
   * finally block.
   */
  private boolean updating;

  /**
   * Sets multiple-interval selection before construction, so refreshSelection later uses
   * narrowSelection.
   */
  public static OwnerPanel createMultiSelect(ItemLister tableModel, AbstractRowTableModel table, String text) {
    table.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    return new OwnerPanel(tableModel, table, text);
  }

  /**
   * Single selection makes refreshSelection use selectMatches.
   */
  public static OwnerPanel createSingleSelect(ItemLister tableModel, AbstractRowTableModel table, String text) {
    table.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return new OwnerPanel(tableModel, table, text);
  }

  /**
   * Creates a new panel with a search field for the given table. Please note that the selection mode in
   * the given table model is not changed.
   */
  public OwnerPanel(ItemLister tableModel, AbstractRowTableModel table, String text) {
    Guard.requireNonNull(tableModel);
    Guard.requireNonNull(table);
    Guard.requireNonNull(table.getOwner());
    Guard.requireNonNull(text);
    this.queryService = tableModel;
    this.table = table;
    this.delayedRunner = new DelayedSearchAction(this, 200, true);
    this.observers = new ArrayList();
    this.searchPanel = createSearchField(text);
    this.selectAllAction = new EnabledAction(this);
    this.selectRelatedAction = new ClearOutputAction(this, (TextFieldEditor)searchPanel.getComponent());
    this.selectAction = new ClearSelectionAction(this, (TextFieldEditor)searchPanel.getComponent());
    this.filterAction = new RegexOptionAction(this);
    // The actions must exist before the first menu build, because rebuildPopupMenu adds them to
    // the menu.
    rebuildPopupMenu();
    getTable().getSelectionModel().addListSelectionListener(new SelectionMirrorListener(this));
  }

  /**
   * resetSearch treats a null result from getNonEmptyText as no active search text.
   */
  public String getSearchText() {
    return ((TextFieldEditor)searchPanel.getComponent()).getNonEmptyText();
  }

  public String getText() {
    return getSearchText();
  }

  public String getPattern() {
    return getSearchText();
  }

  public void setSearchText(String s) {
    ((TextFieldEditor)searchPanel.getComponent()).setText2(s);
  }

  public ComponentPanel getSearchModel() {
    return searchPanel;
  }


  public Object getSelection() {
    return selectionHolder.getValue();
  }

  public List getSelectedItems() {
    return selectionHolder.getSelectedItems();
  }

  public void setEnabled2(boolean enabled) {
    // Skips the control refresh when the state doesn't change.
    if (this.enabled == enabled) {
      return;
    }
    this.enabled = enabled;
    updateControls();
  }

  public void setSearchColumns(int columns) {
    ((TextFieldEditor)searchPanel.getComponent()).setColumnCount(columns);
  }

  public SearchHistory getFilter() {
    return filter;
  }

  public JComponent getSearchComponent() {
    return ((TextFieldEditor)searchPanel.getComponent()).getField();
  }

  /**
   * Clears the search text and rebuilds the popup so it shows the new filter's patterns, or drops
   * them and the two filter actions when filter is null; observers are told last.
   */
  public void setFilter(SearchHistory filter) {
    this.filter = filter;
    ((TextFieldEditor)searchPanel.getComponent()).setText2("");
    rebuildPopupMenu();
    notifyObservers();
  }

  /**
   * Registers a listener at the selection holder of the panel.
   */
  public void addSelectionListener(ItemHandler handler) {
    this.selectionHolder.addListener(handler);
  }

  /**
   * With search text present, clearing it and firing the delayed runner at once re-runs the
   * search; with no text, the table is refreshed directly.
   */
  public void resetSearch() {
    this.searchPanel.show(true);
    if (((TextFieldEditor)searchPanel.getComponent()).getNonEmptyText() != null) {
      ((TextFieldEditor)searchPanel.getComponent()).setText2(null);
      delayedRunner.scheduleNow();
    }
    else {
      refreshSelection();
    }
  }

  /**
   * Re-runs the query and updates the table and its selection, depending on the selection mode.
   */
  public void refreshSelection() {
    ResizableTable table = getTable();
    if (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
      selectMatches(table);
    }
    else {
      narrowSelection(table);
    }
  }

  public JComponent getSearchPanelComponent() {
    return FormLayoutBuilder.editorRow(searchPanel);
  }

  static void refresh(OwnerPanel panel) {
    panel.notifyObservers();
  }

  /**
   * Static accessors let helper classes in the package reach this panel's private state.
   */
  static CoalescingAction getCurrentModel(OwnerPanel panel) {
    return panel.delayedRunner;
  }

  static void selectionChanged(OwnerPanel panel) {
    panel.notifyChanged();
  }

  static ResizableTable getTableOf(OwnerPanel panel) {
    return panel.getTable();
  }

  void addObserver(Command command) {
    this.observers.add(command);
  }

  void addListener(Command command) {
    addObserver(command);
  }

  void rebuild() {
    rebuildPopupMenu();
    notifyObservers();
  }

  /**
   * Re-runs the query and restores the visible area and the selection. Used when exactly one entry can be selected
   */
  private void selectMatches(ResizableTable table) {
    Object selected = getSelection();
    updating = true;
    try {
      List list = queryService.query(buildQuery());
      this.table.setRows(list);
      // The visible rectangle is read after the rows are replaced but before the selection is
      // cleared.
      Rectangle r = table.getVisibleRect();
      table.getSelectionModel().clearSelection();
      // Runs before the early return, so an empty result still disables the table.
      updateControls();
      // An empty result leaves no selection; the finally block then mirrors that empty selection
      // into the holder.
      if (list.isEmpty()) {
        return;
      }
      // The old visible area is restored only while it still lies inside the table, and the previous
      // object is reselected if listed. Otherwise the previous object is reselected if listed, else
      // the first row.
      if ((r != null)
        &&(table.getSize().width >= r.getMaxX())
        &&(table.getSize().height >= r.getMaxY())) {
        table.scrollRectToVisible(r);
        if ((selected != null)&&(list.contains(selected))) {
          Selections.selectAndScrollTo(table, selected);
        }
      }
      else if ((selected != null)&&(list.contains(selected))) {
        Selections.selectAndScrollTo(table, selected);
      }
      else {
        table.getSelectionModel().setSelectionInterval(0, 0);
        // Row 0's rectangle then grows by 30 pixels above and below, so a span of y 0 to 20
        // becomes -30 to 50 before scrolling.
        Rectangle cellRect = table.getCellRect(0, 0, true);
        // also scroll a little bit the table's header
        cellRect.grow(0, 30);
        table.scrollRectToVisible(cellRect);
      }
    }
    finally {
      updating = false;
      notifyChanged();
    }
  }

  private RendererFactory buildQuery() {
    String text = ((TextFieldEditor)searchPanel.getComponent()).getNonEmptyText();
    // Empty search text arrives as null; the regex flag comes from the popup's option action.
    return new RegexFilterFactory(text, filterAction.isRegexEnabled());
  }



  /**
   * Re-runs the query and keeps those selected rows that are still listed. Used when multiple entries can be selected
   */
  private void narrowSelection(ResizableTable table) {
    // The old selection is copied before the rows change, since clearing the selection below would
    // otherwise lose it.
    List list = new ArrayList(getSelectedItems());
    updating = true;
    try {
      List list2 = queryService.query(buildQuery());
      this.table.setRows(list2);
      table.getSelectionModel().clearSelection();
      updateControls();
      if (list2.isEmpty()) {
        return;
      }
      // Only items still present in the new rows are reselected: with a and b selected and new
      // rows b and c, just b is reselected.
      list.retainAll(list2);
      Selections.selectObjectsAndScroll(table, list);
    }
    finally {
      updating = false;
      notifyChanged();
    }

  }

  private void updateControls() {
    searchPanel.setEnabledState(enabled);
    // The table is enabled only when the panel is enabled and has at least one row.
    getTable().setEnabled(enabled && (table.getRowCount()>0));
  }

  /**
   * Returns the table of the table model
   */
  private ResizableTable getTable() {
    return table.getTable();
  }

  private void notifyChanged() {
    // Ignored during a refresh; the refresh calls this again once updating is false.
    if (updating) {
      return;
    }
    this.selectionHolder.setSelectedItems(Selections.getSelectedObjects(getTable()));
  }

  /* Create Search Panel */

  private ActionEvent2 createSearchField(String text) {
    TextFieldEditor field = new TextFieldEditor(text);
    field.addDocumentListener2();
    field.setTrimming(true, false);
    field.addListener(new OwnerEventListener(this));
    field.getTextComponent().addKeyListener(new NavigationKeyAdapter(this));
    // Under the Mac look and feel, the field gets the search-style client property and the small
    // system font for both text and label.
    if (Platform.isMacLookAndFeel()) {
      JTextComponent tf = field.getTextComponent();
      tf.putClientProperty("Quaqua.TextField.style", "search");
      Font font = IconSet.getSmallSystemFont();
      tf.setFont(font);
      field.getLabelComponent().setFont(font);
    }
    SwingUtils.lockSizeToPreferred(field.getFieldComponent());
    // Ten columns by default; setSearchColumns can change this later.
    field.setColumnCount(10);
    return new ActionEvent2(field, true);
  }

  /**
   * Notifies all registered observers with this panel
   */
  private void notifyObservers() {
    for (Iterator it = this.observers.iterator(); it.hasNext();) {
      Command eventListener = (Command)it.next();
      eventListener.handleObject(this);
    }
  }

  private void rebuildPopupMenu() {
    MenuBuilder builder = new MenuBuilder("", false);
    // One menu entry per stored pattern of the current filter, followed by the option actions that
    // are always present.
    if (filter != null) {
      for (Iterator it = filter.getPatterns().iterator(); it.hasNext();) {
        String pattern = (String)it.next();
        builder.addAction(new StringCommandAction(this, pattern));
      }
    }
    builder.markSeparator();
    builder.addAction(selectAllAction);
    builder.addAction(filterAction);
    // The two actions built around the text field are offered only while a filter is set.
    if (filter != null) {
      builder.markSeparator();
      builder.addAction(selectRelatedAction);
      builder.addAction(selectAction);
    }
    searchPanel.setPopupMenu(builder.getMenu().getPopupMenu());
  }

}
