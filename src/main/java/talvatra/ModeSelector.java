/*
 * Labelled panel holding a combo box over an ItemModel. The box is built by createComponent, since
 * the superclass receives a null component. Bulk changes to the items run between the updater's
 * beginUpdate and endUpdate, and selection changes go through the combo box and then refresh.
 * Several public methods are aliases that forward to the same operations.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

public class ModeSelector extends ComponentPanel {
    private final ItemModel model;
    private final ListCellRenderer renderer;

    public ModeSelector(String title) {
        // Uses an ObjectListRenderer when no renderer is given.
        this(title, (ListCellRenderer)(new ObjectListRenderer()));
    }

    public ModeSelector(String title, ListCellRenderer renderer) {
        super(title, (JComponent)null);
        this.model = new ItemModel();
        this.renderer = renderer;
    }

    protected JComponent createComponent() {
        JComboBox labeledModel = new JComboBox(this.model);
        // The StateChangeListener receives the box's item events, with this panel as its target.
        labeledModel.addItemListener(new StateChangeListener(this));
        labeledModel.setRenderer(this.renderer);
        return labeledModel;
    }

    public boolean isCollapsible() {
        return true;
    }

    public int getItemCount() {
        return this.model.getSize();
    }

    public List getItems() {
        return new ArrayList(this.model.getItems());
    }

    public JComboBox getComboBox() {
        return (JComboBox)this.getFieldComponent();
    }

    public int getSelectedIndex() {
        return this.model.getSelectedIndex();
    }

    public Object getSelectedItem() {
        return this.model.getSelectedItem();
    }

    public Object getText() {
        return getSelectedItem();
    }

    public JComponent getComponent() {
        return getFieldComponent();
    }

    /**
     * A null list is replaced by an empty one, so the model receives an empty list. endUpdate runs
     * in finally, so a failing model update cannot leave the updater open.
     */
    public void setItems(List list) {
        this.getUpdater().beginUpdate();

        try {
            if(list == null) {
                list = Collections.EMPTY_LIST;
            }

            this.model.setItems(list);
        } finally {
            this.getUpdater().endUpdate();
        }

    }

    public void setChoices(List list) {
        setItems(list);
    }

    /**
     * setSelectedIndex ends here, just as setSelectedItem and select end in setSelectedItem3.
     */
    public void setSelectedIndex2(int index) {
        this.getComboBox().setSelectedIndex(index);
        this.refresh();
    }

    // The forms DateTimeChooser calls.
    public void setSelectedIndex(int index) {
        setSelectedIndex2(index);
    }

    public void setEnabled(boolean enabled) {
        setEnabledState(enabled);
    }

    public void setSelectedItem3(Object item) {
        this.getComboBox().setSelectedItem(item);
        this.refresh();
    }

    public void select(Object item) {
        setSelectedItem3(item);
    }

    public Object getSelectedValue() {
        return getSelectedItem();
    }

    public void setSelectedItem(Object item) {
        setSelectedItem3(item);
    }

    /**
     * Keeps the box's current preferred height and fixes both the minimum and preferred width. For
     * width 200 and a preferred size of 150x24, both become 200x24.
     */
    public void setWidth(int width) {
        JComboBox box = this.getComboBox();
        Dimension size = box.getPreferredSize();
        box.setMinimumSize(new Dimension(width, size.height));
        box.setPreferredSize(new Dimension(width, size.height));
    }

    /**
     * Null items are rejected; addItems instead ignores a null list.
     */
    public void addItem(Object item) {
        Guard.requireNonNull(item);
        this.model.addElement(item);
    }

    public void addItems(List list) {
        if(list == null) {
            return;
        }

        this.getUpdater().beginUpdate();

        try {
            this.model.addItems(list);
        } finally {
            this.getUpdater().endUpdate();
        }

    }

    /**
     * Unlike setItems, clearing is not wrapped in an update.
     */
    public void clearModel() {
        this.model.removeAll();
    }

    /**
     * Locks the field component's size to its preferred size.
     */
    public void installRenderer() {
        SwingUtils.lockSizeToPreferred(this.getFieldComponent());
    }
}
