/*
 * Shows a two-column table of property rows, with name and value summary, next to a read-only text
 * preview of the selected row's value. Selection changes in the table reach refreshPreview through
 * PreviewRefreshListener and the static accessor. setItems and clearItems replace the rows and
 * then refresh the preview directly. createPanel places the scrollable table and the preview in
 * one form layout.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * Displays a group of key-value pairs.
 */
public final class FileContentPanel extends ActionButtonPanel {
  private final ItemListModel itemList;
  private final TextAreaField previewPanel;

  public FileContentPanel() {
    final List columns = new ArrayList();
    columns.add(new StarredNameRenderer());
    columns.add(new ContentSummaryFormatter(PropertyDialogTexts.getValueColumn()));
    itemList = ItemListModel.create(columns);
    final ColumnSelectionTable itemsTable = ColumnSelectionTable.create(itemList);
    // The listener is given this panel and calls back through the static refreshPreview, so the
    // preview follows every selection change.
    itemsTable.getSelectionModel().addListSelectionListener(new PreviewRefreshListener(this));

    // The preview is read-only and unwrapped, so long property values scroll instead of reflowing.
    previewPanel = new TextAreaField(PropertyDialogTexts.getValueColumn());
    previewPanel.setEditable(false);
    previewPanel.setLineWrapping(false);
    previewPanel.setWordWrapping(false);
    previewPanel.getComponent().setPreferredSize(new Dimension(400, 240));
    previewPanel.applyBorder();
  }

  protected JComponent createPanel() {
    final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
    mnemonicAssigner.addEditor(previewPanel);
    mnemonicAssigner.finish();

    final TableScrollPane scrollPane = TableScrollPane.createPlain(itemList.getOwner());
    // The table's scroll pane gets a fixed 150 by 100 size, and the preview gets the remaining
    // resizable space.
    SwingUtils.setFixedSize(scrollPane, new Dimension(150, 100));

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();

    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextResizeRowIndex();

    builder.add(scrollPane, 0, 0, 2, 3);
    builder.add(previewPanel, 3, 0, 2, 1);

    return builder.build();
  }

  public void setItems(List propertyItems, String subject) {
    itemList.setRows(propertyItems);
    // Selects the first row as the table lists it, which may differ from propertyItems.get(0), so
    // the preview shows a value at once. An empty list leaves nothing selected.
    if (propertyItems.size() >= 1) {
      final Object firstItem = Selections.getAllRowObjects(itemList.getOwner()).get(0);
      Selections.selectObject(itemList.getOwner(), firstItem);
    }
    // Refreshed explicitly as well, so an empty list still clears the old preview text.
    refreshPreview();
    setTitle(subject);
  }

  public void clearItems() {
    itemList.setRows(Collections.EMPTY_LIST);
    refreshPreview();
  }

  private void refreshPreview() {
    // Rows are cast to SvnProperty, so the row list must hold SvnProperty objects. A null result,
    // meaning no single row is selected, clears the preview.
    final SvnProperty item = (SvnProperty) Selections.getSingleSelectedObject(itemList.getOwner());
    if (item == null) {
      previewPanel.setText(null);
      return;
    }
    // Binary values show a fixed "<Binary>" marker instead of their raw text.
    previewPanel.setText(item.isBinary() ? "<Binary>" : item.getText());
  }

  /**
   * Static entry point so that PreviewRefreshListener can reach the private refresh.
   */
  static void refreshPreview(FileContentPanel panel) {
    panel.refreshPreview();
  }
}
