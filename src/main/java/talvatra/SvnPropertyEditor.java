/*
 * Edits a list of Subversion property Settings. The view has a table of properties beside a name
 * field, an editable current-value area and a read-only base-value area. The list framework calls
 * loadObject or setValue to show a property, compute to build or update one from the fields,
 * accept to check a name, and reset to clear. For a binary property the loaded bytes are kept in
 * binaryValue and only a summary is shown. applyProperty writes those same bytes back, so here a
 * binary property can be renamed but its value not edited. Names with the svn prefix are rejected
 * on apply.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

final class SvnPropertyEditor
    implements ListItemEditor {
    private final SelectionController handlers;
    private final EditableListController propertyTable;

    private final TextSetting nameEditor;
    private final TextAreaField valueEditor;
    private final TextAreaField secondaryEditor;

    /**
     * Bytes of the loaded binary property, or null for a text property or after clearing. It
     * decides whether the value area is editable and what applyProperty stores.
     */
    private byte[] binaryValue;


    public SvnPropertyEditor(ActionSource listener) {
        List formatters = new ArrayList();
        formatters.add(new StarredNameRenderer());
        formatters.add(new ContentSummaryFormatter(PropertyDialogTexts.getCurrentValueColumn()));
        formatters.add(new EntryNameFormat());
        // The handlers must exist before the table, which is built on their model.
        this.handlers = SelectionController.refreshedOf(formatters);

        propertyTable = new TreeEditAction(ColumnSelectionTable.create(handlers.getModel()),
                                                       this, new ModelWrapper(listener));

        nameEditor = SpinnerFactory.createLabel(PropertyDialogTexts.getNameColumn());
        valueEditor = new TextAreaField(PropertyDialogTexts.getCurrentValueColumn());
        secondaryEditor = new TextAreaField(PropertyDialogTexts.getBaseValueColumn());

        // The value area does no wrapping and asks for 400 by 120. The base-value area below is
        // set up the same way but is never editable.
        valueEditor.setLineWrapping(false);
        valueEditor.setWordWrapping(false);
        valueEditor.getFieldComponent().setPreferredSize(new Dimension(400, 120));
        valueEditor.applyBorder();

        secondaryEditor.setLineWrapping(false);
        secondaryEditor.setWordWrapping(false);
        secondaryEditor.getFieldComponent().setPreferredSize(new Dimension(400, 120));
        secondaryEditor.setEditable(false);
        secondaryEditor.applyBorder();

        // The table starts on an empty list, and setItems refills this same list.
        this.handlers.setSelection(new ObservableList());
    }

    public void enableEditing() {
        nameEditor.getEditor().setEnabled(true);
    }

    public void setProperty(Setting propertyEntry) {
        nameEditor.setText(propertyEntry.getName());

        if (propertyEntry.isBinary()) {
            binaryValue = propertyEntry.getValue();
            // Both areas show the describeBinary summary of the same bytes.
            valueEditor.setText(ContentSummaryFormatter.describeBinary(binaryValue));
            secondaryEditor.setText(ContentSummaryFormatter.describeBinary(binaryValue));
        } else {
            binaryValue = null;
            // For text, the current area shows getText and the base area shows asString.
            valueEditor.setText(propertyEntry.getText());
            secondaryEditor.setText(propertyEntry.asString());
        }

        // Editable only for a text property that is not an svn property. A binary property or a
        // text svn property both give false.
        valueEditor.setEditable(binaryValue == null && !SvnProperty.isSvnProperty(propertyEntry));
    }

    public Setting applyProperty(Setting propertyEntry) throws ItemException {
        String name = nameEditor.getRequiredText();

        // The prefix check runs before any change to the entry, so a rejected apply leaves the
        // entry untouched.
        if (SvnProperty.hasSvnPrefix(name)) {
            throw new ItemException(nameEditor.getEditor(), "Subversion-internal properties can't be added or changed directly.", "Use the other menu items from the Properties menu instead.");
        }

        if (propertyEntry == null) {
            propertyEntry = new Setting();
        }

        propertyEntry.setName(name);
        // With binaryValue set, the loaded bytes are stored and the summary text in the area is
        // ignored. Otherwise the typed text is converted with toBytes and flagged as not binary.
        propertyEntry.setValue(binaryValue != null ? binaryValue : SvnProperty.toBytes(valueEditor.getText()), binaryValue != null);
        return propertyEntry;
    }

    public void clearEditor() {
        binaryValue = null;
        nameEditor.assignText(null);
        valueEditor.setText(null);
        // Re-enables the value area, which an earlier binary or svn load may have locked.
        valueEditor.setEditable(true);
        secondaryEditor.setText(null);
    }

    public ObservableList getSelection() {
        return handlers.getSelection();
    }

    public void validateName(Setting propertyEntry)
        throws ItemException {
        String name = nameEditor.getText();

        if (name == null) {
            // With no name typed, there is nothing to compare.
            return;
        }

        // Example: an existing property "owner" and typed "owner" throw the duplicate error.
        if (propertyEntry.getName().equals(name)) {
            throw new ItemException(nameEditor.getEditor(), "There already exists a property with name '" + name + "'.");
        }
    }

    public Collection getItems() {
        // Read-only view over the live selection list.
        return Collections.unmodifiableList(handlers.getSelection());
    }

    public void setItems(Collection items) {
        handlers.getSelection().clear();
        handlers.getSelection().addAll(items);
    }

    public JComponent createComponent() {
        // The assigner is created and finished here, after the buttons and both editors have
        // registered.
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        propertyTable.addAllButtons(mnemonicAssigner);
        mnemonicAssigner.addEditor(nameEditor.getEditor());
        mnemonicAssigner.addEditor(valueEditor);
        mnemonicAssigner.finish();

        FlatItemList buttonModel = new FlatItemList();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.rowAt(0, buttonModel);
        builder.nextRelatedRowIndex();

        builder.rowAt(0, buttonModel);
        builder.nextResizeRowIndex();
        builder.nextRelatedRowIndex();

        builder.rowAt(0, buttonModel);
        builder.nextResizeRowIndex();
        builder.nextRelatedRowIndex();

        builder.nextRowIndex();
        builder.add(ImageFactory.createLabel("*) Use the other menu items in the Properties menu to edit Subversion-internal properties (svn:...).", IconSet.getSmallSystemFont()), 8, 0, 1, 3);
        builder.add(nameEditor.getEditor(), 0, 0);
        builder.add(valueEditor, 2, 0, 2, 1);
        builder.add(secondaryEditor, 5, 0, 2, 1);

        TableScrollPane tableScrollPane = TableScrollPane.createPlain(propertyTable.getTable());
        // The table area is fixed at 150 by 100.
        SwingUtils.setFixedSize(tableScrollPane, new Dimension(150, 100));

        return new ButtonBarLayout(tableScrollPane, builder.build(), propertyTable).buildPanel();
    }

    // ---------------------------------------------------------------------
    // ListItemEditor Implementation
    // ---------------------------------------------------------------------

    public Object applyObject(Object item) throws ItemException {
        // Each adapter casts its item, so anything other than a Setting throws ClassCastException.
        return applyProperty((Setting) item);
    }

    public void loadObject(Object item) {
        setProperty((Setting) item);
    }

    public void validateObject(Object item) throws ItemException {
        validateName((Setting) item);
    }

    // The list editor's ActionHandler/ObjectConsumer forms (as EntryEditorPanel names them).
    public void close() {
        enableEditing();
    }

    public void setValue(Object item) {
        loadObject(item);
    }

    public Object compute(Object item) throws ItemException {
        return applyObject(item);
    }

    public void reset() {
        clearEditor();
    }

    public void accept(Object item) throws ItemException {
        validateObject(item);
    }
}
