/*
 * Edits a list of NamedRevisionRange entries: a table of entries with row buttons, beside fields
 * for name, root URL and display-range settings. The list framework drives it through
 * ListItemEditor. loadObject or setValue copy an entry into the fields, compute builds or updates
 * an entry from them, accept checks an entry against the typed values, and reset clears the
 * fields. setEntries and getEntries move locations between a TransactionLocationsSchema and the
 * ObservableList behind the table, and buildPanel lays out the table, fields and buttons.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public final class EntryEditorPanel
    implements ListItemEditor {
    private final FlatItemList panel;
    private final TextFieldEditor nameEditor;
    private final UrlBrowserLoader urlEditor;
    private final SpinnerSettingsPanel optionsPanel;
    private final RowAction table;
    private final SelectionController handlers;

    public EntryEditorPanel(ServiceContext context, WorkingCopyStateProvider contextProvider, EventSink2 messageBus, ActionSource listener) {
        this.panel = new FlatItemList();
        // The handlers must exist before the table, because RowAction.create takes the handlers'
        // model.
        this.handlers = createHandlers();
        this.table = RowAction.create(handlers.getModel(), this, new ModelWrapper(listener));

        this.nameEditor = new TextFieldEditor(EntryTexts.nameLabel());
        this.urlEditor = new UrlBrowserLoader(EntryTexts.rootUrlLabel(), messageBus, contextProvider, context, listener, false);
        this.optionsPanel = new SpinnerSettingsPanel();

        // The table starts on an empty list. setEntries later refills this same list object rather
        // than replacing it.
        this.handlers.setSelection(new ObservableList());
    }

    public void clearEditor() {
        nameEditor.setText(null);
        urlEditor.setUrl((Handler3) null);
        optionsPanel.resetSettings();
    }

    public ObservableList getSelection() {
        return handlers.getSelection();
    }

    public void setEntry(NamedRevisionRange entry) {
        nameEditor.setText(entry.getName());
        urlEditor.setUrl(entry.getRoot());
        optionsPanel.applySettings(entry.getDisplayRange());
    }

    public JComponent buildPanel(MnemonicAssigner mnemonicAssigner) {
        table.addAllButtons(mnemonicAssigner);
        mnemonicAssigner.addEditor(nameEditor);
        mnemonicAssigner.addEditor(urlEditor);

        JComponent settingsSection = optionsPanel.buildPanel(mnemonicAssigner);

        FormLayoutBuilder builder = new FormLayoutBuilder();
        // These column and row steps open the positions used by the add calls below: the name at
        // 0, the URL at 2 and the settings section at 4, with related-row gaps between them.
        builder.columnAt(0, panel);
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(nameEditor, 0, 0);
        builder.add(urlEditor, 2, 0);
        builder.add(settingsSection, 4, 0, 1, 3);

        TableScrollPane tableScrollPane = TableScrollPane.createPlain(table.getTable());
        // The table area is fixed at 400 wide and 120 high.
        tableScrollPane.setFixedWidth(400);
        tableScrollPane.setHeight(120);

        return new ButtonBarLayout(tableScrollPane, builder.build(), table).buildPanel();
    }

    public void setEntries(TransactionLocationsSchema source) {
        ObservableList items = handlers.getSelection();

        // Holds the list's change guard across clear and addAll. It is released in finally, so an
        // exception from addAll does not leave the guard locked.
        LockCounter guard = items.getChangeGuard();
        guard.lock();
        try {
            items.clear();
            items.addAll(source.getLocations());
        } finally {
            guard.unlock();
        }
    }

    public void getEntries(TransactionLocationsSchema target) {
        // Hands the handlers' live selection list to the target.
        target.setLocations(handlers.getSelection());
    }

    /**
     * Only the name field is re-enabled here, and close() calls this.
     */
    public void enableEditing() {
        nameEditor.setEnabled(true);
    }

    public NamedRevisionRange applyEntry(NamedRevisionRange entry) throws ItemException {
        // A null entry means a new item, so a fresh NamedRevisionRange is created and filled.
        if (entry == null) {
            entry = new NamedRevisionRange();
        }

        String name = nameEditor.getNonEmptyText();
        if (name == null) {
            // A null non-empty name rejects the apply before anything is written to the entry.
            throw new ItemException(nameEditor, EntryTexts.nameRequiredMessage());
        }
        entry.setName(name);

        PegRevision revision = urlEditor.getTarget();
        // A missing URL target stores a null root instead of failing.
        entry.setRoot(revision != null ? revision.getTarget() : null);

        // Settings are written into the entry's existing display range object.
        optionsPanel.saveSettings(entry.getDisplayRange());

        return entry;
    }

    public void validateEntry(NamedRevisionRange entry) throws ItemException {
        // Uses getText, not getNonEmptyText. It compares with the given entry's name, which must
        // be non-null. Example: entry "trunk" and typed "trunk" throw the duplicate-name error.
        String name = nameEditor.getText();
        if (entry.getName().equals(name)) {
            throw new ItemException(nameEditor, "There is already an entry with name '" + name + "'.");
        }

        PegRevision revision = urlEditor.getTarget();
        Handler3 target = revision != null ? revision.getTarget() : null;
        // The root is compared only when the entry has one. A URL clash is also reported against
        // the name field.
        if (entry.getRoot() != null && entry.getRoot().equals(target)) {
            throw new ItemException(nameEditor, "There is already an entry for '" + target.toSvnUrl() + "'.");
        }
    }

    public FlatItemList getPanel() {
        return panel;
    }

    private SelectionController createHandlers() {
        // The formatters are handed to refreshedOf in this order: RecordLabeler, NameTextProvider,
        // MinMaxLabelProvider.
        List formatters = new ArrayList();
        formatters.add(new RecordLabeler());
        formatters.add(new NameTextProvider());
        formatters.add(new MinMaxLabelProvider());

        return SelectionController.refreshedOf(formatters);
    }

    /**
     * Each adapter casts its item, so anything other than a NamedRevisionRange throws
     * ClassCastException.
     */
    public Object applyObject(Object item) throws ItemException {
        return applyEntry((NamedRevisionRange) item);
    }

    public void loadObject(Object item) {
        setEntry((NamedRevisionRange) item);
    }

    public void validateObject(Object item) throws ItemException {
        validateEntry((NamedRevisionRange) item);
    }

    // The list editor's ActionHandler/ObjectConsumer forms (as ProxySettingsPanel names them).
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
