package talvatra;

import javax.swing.JComponent;

/**
 * Asks how the svn:keywords property of the selected files should change: for each of the five
 * keywords set it, reset it or leave it as it is. setResult shows the scanned state, getResult
 * reads the chosen one.
 */
final class ToggleOptionsPanel extends AbstractPanel2 {
    private final ConfigurableTable author = new ConfigurableTable(KeywordSubstitutionLabels.authorKeyword());
    private final ConfigurableTable date = new ConfigurableTable(KeywordSubstitutionLabels.dateKeyword());
    private final ConfigurableTable id = new ConfigurableTable(KeywordSubstitutionLabels.idKeyword());
    private final ConfigurableTable revision = new ConfigurableTable(KeywordSubstitutionLabels.revisionKeyword());
    private final ConfigurableTable url = new ConfigurableTable(KeywordSubstitutionLabels.urlKeyword());

    public ToggleOptionsPanel(ActionSource source) {
        super(new ModelWrapper(source));
        setTitle(KeywordSubstitutionLabels.dialogTitle());
        initialize();
    }

    protected JComponent createPanel() {
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        mnemonics.addEditor(author);
        mnemonics.addEditor(date);
        mnemonics.addEditor(id);
        mnemonics.addEditor(revision);
        mnemonics.addEditor(url);
        mnemonics.finish();
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addColumn();
        builder.addColumnGap();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.addEditor(author, 0, 0);
        builder.addEditor(date, 2, 0);
        builder.addEditor(id, 4, 0);
        builder.addEditor(revision, 6, 0);
        builder.addEditor(url, 8, 0);
        return builder.getContainer();
    }

    protected void doWork() throws ItemException {
    }

    /**
     * A null mask, from a scan that gave up, shows every keyword as unchanged.
     */
    public void setResult(FiveStateMask result) {
        FiveStateMask mask = result != null ? result : new FiveStateMask();
        author.setValue(mask.getStateA());
        date.setValue(mask.getStateB());
        id.setValue(mask.getStateC());
        revision.setValue(mask.getStateD());
        url.setValue(mask.getStateE());
    }

    public FiveStateMask getResult() {
        return new FiveStateMask((TriStateChange) author.getValue(), (TriStateChange) date.getValue(), (TriStateChange) id.getValue(),
            (TriStateChange) revision.getValue(), (TriStateChange) url.getValue());
    }
}
