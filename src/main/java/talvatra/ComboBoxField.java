/*
 * A labelled form field whose editor is an editable combo box backed by an ItemModel that this
 * object owns. The combo box is built lazily by getComboBox, which the component and text
 * accessors go through, so the renderer, focus listener and item listener are attached exactly
 * once. Bulk changes through setItems and addItems are bracketed by the updater's beginUpdate and
 * endUpdate in try/finally, so endUpdate runs even when adding items throws. Static package-level
 * accessors let other classes read and set the adjusting flag.
 */
package talvatra;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

public class ComboBoxField extends FieldPanel {

    /**
     * One renderer instance is shared by the combo boxes of all ComboBoxField objects.
     */
    private static final ListCellRenderer renderer = new ObjectListRenderer();

    private final ItemModel model = new ItemModel();
    private JComboBox comboBox;

    private boolean adjusting;

    public ComboBoxField(String labelText) {
        super(labelText);
    }

    public JTextComponent getTextComponent() {
        return SwingUtils.getEditorField(getComboBox());
    }

    protected JComponent createComponent() {
        return getComboBox();
    }

    public boolean isEditable() {
        return true;
    }

    /**
     * The cast requires the combo box editor field to be a JTextField. For a positive column count
     * the minimum size is pinned to the new preferred size, so layouts cannot shrink the field
     * below the requested width; zero or negative leaves the minimum size as it was.
     */
    public void setColumns3(int columns) {
        ((JTextField)getTextComponent()).setColumns(columns);

        if (columns > 0) {
            JComponent rootComponent = getFieldComponent();
            rootComponent.setMinimumSize(rootComponent.getPreferredSize());
        }
    }

    public JComboBox getComboBox() {
        if (comboBox == null) {
            comboBox = createComboBox();
        }

        return comboBox;
    }

    public void setSelectedItem2(Object item) {
        getComboBox().setSelectedItem(item);
    }

    /**
     * The editor text is captured before the model is cleared. When acceptTextInput is false that
     * text is written back after the new items are added, so replacing the list does not change
     * what the field shows.
     */
    public void setItems(List items, boolean acceptTextInput) {
        getUpdater().beginUpdate();

        try {
            String value = getText3();
            model.removeAll();
            model.addItems(items);
            if (!acceptTextInput) {
                getTextComponent().setText(value);
            }
        } finally {
            getUpdater().endUpdate();
        }
    }

    public void addItem(Object item) {
        model.addElement(item);
    }

    public void addItems(List items) {
        // A null list is ignored without opening an update bracket.
        if (items == null) {
            return;
        }
        getUpdater().beginUpdate();
        try {
            model.addItems(items);
        } finally {
            getUpdater().endUpdate();
        }
    }

    public void clearItems() {
        model.removeAll();
    }

    protected JComboBox createComboBox() {
        JComboBox comboBox = UndoRedoSupport.createComboBox(model);

        if (!JavaVersion.isJava15()) {
            comboBox.setFocusable(false);
        }

        comboBox.setRenderer(renderer);

        SwingUtils.getEditorField(comboBox).addFocusListener(createFocusListener());

        comboBox.addItemListener(new ItemStateHandler(this));

        return comboBox;
    }

    static boolean isAdjusting(ComboBoxField field) {
        return field.adjusting;
    }

    /**
     * Returns the value it stored, so a call can set the flag and test it in one expression.
     */
    static boolean setAdjusting(ComboBoxField field, boolean value) {
        field.adjusting = value;
        return value;
    }
}
