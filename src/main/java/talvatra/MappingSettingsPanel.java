/*
 * Edits a list of CopyTarget mappings, shown as a three-column table with fields for one entry: a
 * URL, a name with an optional peg revision, and a revision. As the table's item editor, setValue
 * loads a mapping into the fields, compute writes the fields back into a mapping and checks it,
 * and accept rejects a duplicate URL. As a repository context, it reports the URL typed in the
 * name field and looks up entries through the view context's settings. The revision field is
 * attached to the name field as its revision holder.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

final class MappingSettingsPanel implements ListItemEditor, RepositoryContext3 {
    private final SelectionController mappingModel;
    private final EditableListController mappingTable;
    private final DirectoryField sourceUrlField;
    private final UrlBrowserLoader targetPathField;
    private final NullableLongEditor revisionField;
    private final ViewContext2 workingCopyManager;

    public MappingSettingsPanel(final CommandQueueController cmds, WorkingCopyStateProvider contextProvider, ServiceContext serviceContext, ViewContext2 viewContext, final ActionSource context) {
        this.workingCopyManager = viewContext;

        List columns = new ArrayList();
        columns.add(new NodeLabelConverter());
        columns.add(new ExternalRevisionColumn());
        columns.add(new RevisionFormatter());

        // The table model is built from the three column converters above, in that order.
        this.mappingModel = SelectionController.refreshedOf(columns);
        // This panel is passed in as the editor the table's row actions work with.
        this.mappingTable = RowAction.create(mappingModel.getModel(), this, new ModelWrapper(context));

        ((ColumnSelectionTable) mappingTable.getTable()).deselectColumn(0, false);

        this.sourceUrlField = new DirectoryField(ExternalsStrings.getLocalPathLabel());
        this.targetPathField = new UrlBrowserLoader(ExternalsStrings.getUrlLabel(), cmds, contextProvider, serviceContext, context, true);

        // The log browser receives this panel as its context, and the revision editor opens it as
        // its value provider.
        RevisionLogBrowser provider = RevisionLogBrowser.create(this, viewContext, cmds, context, null);
        this.revisionField = NullableLongEditor.create(ExternalsStrings.getRevisionLabel(), provider);
        // The revision field is linked to the name field, so the two share one revision value.
        this.targetPathField.setRevisionHolder(revisionField);

        // setMappings later clears and refills this list, so observers of getSelection keep seeing
        // one list instance.
        mappingModel.setSelection(new ObservableList());
    }

    public void close() {
        sourceUrlField.getModel().show(true);
    }

    public void loadMapping(CopyTarget mapping) {
        sourceUrlField.setDirectory(mapping.getUrl());
        targetPathField.setFilter(mapping.getName());

        // A peg revision is written into the name field only when it differs from the operative
        // revision. For example, revision 120 with peg 100 writes 100, while 120 and 120 (or both
        // null) skips it.
        if (!(CompareUtils.equalsNullSafe(mapping.getRevision(), mapping.getPegRevision()))) {
            targetPathField.setRevision(mapping.getPegRevision());
        }

        revisionField.setValue(mapping.getRevision());
    }

    public CopyTarget saveMapping(CopyTarget newMapping) {
        try {
            // A null argument creates a new mapping. Otherwise the given instance is updated in
            // place and returned.
            if (newMapping == null) {
                newMapping = new CopyTarget();
            }

            newMapping.setUrl(sourceUrlField.requireDirectory(false));
            newMapping.setName(targetPathField.getFilter());
            newMapping.setPegRevision(targetPathField.getRevision());
            newMapping.setRevision(revisionField.getValue());

            // Round-trip check: the single mapping is formatted as externals text and parsed back.
            // A parse failure becomes an ItemException on the name field, so the message is shown
            // there.
            try {
                List mappings = Collections.singletonList(newMapping);
                String formatted = ExternalsParser.formatExternals(mappings);
                ExternalsParser.parseExternals(formatted, false);
            } catch (SVNException e) {
                throw new ItemException(targetPathField, e.getMessage());
            }

            return newMapping;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void reset() {
        sourceUrlField.setDirectory((RepositoryPath) null);
        targetPathField.setBaseUrl((Handler3) null);
        revisionField.setValue((Long) null);
    }

    public ObservableList getSelection() {
        return mappingModel.getSelection();
    }

    public void setMappings(List values) {
        // The list is cleared and refilled in place rather than replaced; see the constructor.
        mappingModel.getSelection().clear();
        mappingModel.getSelection().addAll(values);
    }

    public ResizableTable getMappingSelection() {
        return mappingModel.getSummary();
    }

    public Handler3 getWorkingUrl() {
        return getRepositoryUrl();
    }

    public Handler3 getRepositoryUrl() {
        Handler3 url;
        try {
            url = targetPathField.getTarget().getTarget();
        } catch (Exception e) {
            // getTarget() reports invalid input with an undeclared ItemException
            if (!(e instanceof ItemException)) {
                throw e;
            }
            url = null;
        }
        return url;
    }

    public NodeLabelProvider getSettings() {
        return RevisionLabelFormatter.INSTANCE;
    }

    public Access getCredentials() {
        return new LineFlattener();
    }

    public PathMapping findEntry(Handler3 url) {
        Entry e = workingCopyManager.getSettings().getEntry(url, true);

        // Returns null when the view context has no entry for the URL.
        return (e != null) ? e.getLayout() : null;
    }

    public Collection getMappingsView() {
        return getMappingsCollection();
    }

    public Collection getMappingsCollection() {
        // A read-only view of the live selection list, so later setMappings calls show through it.
        return Collections.unmodifiableList(mappingModel.getSelection());
    }

    public JComponent createComponent() {
        // Mnemonics are assigned across the table buttons and all three fields in one group, so
        // they do not clash.
        MnemonicAssigner group = MnemonicAssigner.create();
        mappingTable.addAllButtons(group);
        group.addEditor(sourceUrlField.getModel());
        group.addItem(targetPathField);
        group.addItem(revisionField);
        group.finish();

        FormLayoutBuilder formLayoutBuilder = new FormLayoutBuilder();
        formLayoutBuilder.nextColumnIndex();
        formLayoutBuilder.nextMinorColumnIndex();
        formLayoutBuilder.nextResizeColumnIndex();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.nextRelatedRowIndex();

        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.nextRelatedRowIndex();

        formLayoutBuilder.nextRowIndex();
        // The three fields stack at rows 0, 2 and 4 of the single field column, with the
        // related-row gaps in between.
        formLayoutBuilder.addEditor(sourceUrlField.getModel(), 0, 0);
        formLayoutBuilder.add(targetPathField, 2, 0);
        formLayoutBuilder.add(revisionField, 4, 0);

        TableScrollPane scrollPane = TableScrollPane.createPlain(mappingTable.getTable());
        // The table gets a fixed width of 400 and a height of 120.
        scrollPane.setFixedWidth(400);
        scrollPane.setHeight(120);

        ((ColumnSelectionTable) mappingTable.getTable()).deselectColumn(0, false);

        ButtonBarLayout layout = new ButtonBarLayout(scrollPane, formLayoutBuilder.getContainer(), mappingTable);
        return layout.buildPanel();
    }

    public Object compute(Object mapping) throws ItemException {
        return saveMapping((CopyTarget) mapping);
    }

    public void setValue(Object mapping) {
        loadMapping((CopyTarget) mapping);
    }

    public void accept(Object mapping) throws ItemException {
        validateMapping((CopyTarget) mapping);
    }

    public void validateMapping(CopyTarget mapping) throws ItemException {
        // With the URL field empty, nothing is checked and the mapping passes.
        RepositoryPath sourceUrl = sourceUrlField.requireDirectory(false);

        if (sourceUrl == null) {
            return;
        }

        // The mapping passed in is rejected when its URL equals the one in the field. For example,
        // a field holding X and a mapping with URL X gives "There already exists a mapping for X".
        if (mapping.getUrl().equals(sourceUrl)) {
            throw new ItemException(sourceUrlField.getModel(), new StringBuffer().append("There already exists a mapping for ").append(sourceUrl).toString());
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
