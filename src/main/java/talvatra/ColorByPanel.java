/*
 * Pairs a "Color By" chooser with a card panel. Each BaseView in the list adds one chooser entry
 * and, when createComponent returns non-null, one card. When the chooser reports a change, the
 * matching card is shown, or the empty panel for items without a component. The item is then
 * handed to the styler as its color provider. createPanel lays the chooser and the card panel out
 * in a form grid.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A card navigation for the color by dialog.
 */
final class ColorByPanel implements ChangeSetListener {
  /**
   * Maps each item to its component, with a null value for items that produced none;
   * onTargetChanged reads it to pick the card.
   */
  private final Map componentsByItem = new HashMap();
  private final ContainerPanel cardPanel = new ContainerPanel();
  private final JComponent emptyPanel = new JPanel();
  private final ModeSelector colorByChooser;

  private final List items;
  private final ColorCellStyler listener;

  public ColorByPanel(List items, ColorCellStyler listener) {
    this.items = Guard.requireNonNull(items);
    this.listener = Guard.requireNonNull(listener);

    colorByChooser = new ModeSelector("Color By");
    // The empty panel is added before any item card so it can be selected for items without a
    // component.
    cardPanel.add(emptyPanel);

    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      BaseView item = (BaseView)iterator.next();
      colorByChooser.addItem(item);
      JComponent itemComponent = item.createComponent();
      componentsByItem.put(item, itemComponent);
      if (itemComponent != null) {
        cardPanel.add(itemComponent);
      }
    }

    colorByChooser.setSelectedItem3(this);
    colorByChooser.setSelectedIndex2(0);
  }

  public void onTargetChanged(ChangeEvent2 event) {
    // Only events coming from this chooser are handled; any other event is ignored.
    if (event == colorByChooser) {
      BaseView item = (BaseView) colorByChooser.getSelectedItem();
      JComponent panel = (JComponent) componentsByItem.get(item);
      if (panel != null) {
        cardPanel.select(panel);
      }
      else {
        cardPanel.select(emptyPanel);
      }
      // Runs for every chooser change, including items that show the empty card.
      listener.setColorProvider(item);
    }
  }

  public BaseView getSelected() {
    return (BaseView) colorByChooser.getSelectedItem();
  }

  /**
   * Calls refresh on each item in list order; the cards and the map are left as they are.
   */
  public void disposeItems() {
    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      BaseView item = (BaseView) iterator.next();
      item.refresh();
    }
  }

  public JComponent createPanel(FlatItemList l) {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.columnAt(0, l);
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();
    builder.nextSectionColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextResizeRowIndex();
    builder.add(colorByChooser, 0, 0);
    // The chooser goes in cell 0,0 and the card panel below it with the extra span arguments, so
    // the cards grow in the resize row.
    builder.add(cardPanel, 0, 4, 2, 1);
    return builder.getContainer();
  }
}
