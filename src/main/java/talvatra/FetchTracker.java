package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog listing the properties a property fetch found (name and value); each fetch refills it.
 */
final class FetchTracker extends DialogPanel {
  private final DefaultTableModel model = new DefaultTableModel(
      new Object[] {PropertyDialogTexts.getNameColumn(), PropertyDialogTexts.getValueColumn()}, 0);
  private JComponent component;

  public FetchTracker() {
    initialize();
  }

  public void show(List properties, String title) {
    setTitle(title);
    model.setRowCount(0);
    for (Iterator it = properties.iterator(); it.hasNext();) {
      SvnProperty property = (SvnProperty) it.next();
      model.addRow(new Object[] {property.getName(), property.getText()});
    }
  }

  public JComponent createComponent() {
    return component;
  }

  protected void addKeyBindings() {
    JTable table = new JTable(model);
    table.setDefaultEditor(Object.class, null);
    component = new JScrollPane(table);
  }
}
