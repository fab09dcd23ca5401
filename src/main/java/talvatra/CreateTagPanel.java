/*
 * Builds a form for a tag or branch copy: a name field with a location line, a two-option source
 * selector, a revision browser, a comment editor, an overwrite box, a revision panel, and a
 * switch-to-branch box when repositoryTag is true. load fills the source URL and the name field's
 * selection. Edits to the name reach onChanged, which refreshes the default comment. After
 * validateInput passes, createOperation turns the form into a CopyCommand or a BranchOperation
 * depending on the selected source option.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

final class CreateTagPanel extends AbstractPanel2 implements ChangeSetListener, RepositoryContext3 {
    /**
     * The two source options are compared by identity in createOperation and reset.
     */
    private static final Named tagNameRule = new RuleFilter(TagBranchStrings.getWorkingCopyLabel());
    private static final Named branchNameRule = new RuleFilter(TagBranchStrings.getRepositoryRevisionLabel());
    private final NameInputDialog tagNameField;
    private final Label tagNameLabel;
    private final ActionButton ruleSelector;
    private final NullableLongEditor sourcePanel;
    private final FieldPanel commentField;
    private final CheckBox overwriteCheckBox;
    private final RevisionPanel revisionPanel;
    private final CheckBox switchToBranchCheckBox;
    private final boolean branch;
    private final ViewContext2 context;
    private Handler3 selectedUrl;
    private String lastDefaultName;

    public CreateTagPanel(String siblingEntry, ProjectContext projectContext, boolean repositoryTag, RevisionSource versionSelector, ViewContext2 tagBranchContext, ModelListener modelListener, ActionSource projectFactory) {
        super(new ModelWrapper(projectFactory));
        this.branch = repositoryTag;
        this.context = tagBranchContext;
        this.tagNameField = new NameInputDialog(TagBranchStrings.getNameLabel(), repositoryTag, tagBranchContext.createSession(), projectContext.getStatus().getRepository2(), projectFactory);
        this.tagNameLabel = this.tagNameField.createMessageLine(TagBranchStrings.getLocationLabel());
        this.ruleSelector = ActionButton.create(TagBranchStrings.getSourceLabel());
        this.ruleSelector.addOption(tagNameRule);
        this.ruleSelector.addOption(branchNameRule);
        this.sourcePanel = RevisionLogBrowser.createBrowser(TagBranchStrings.getRevisionLabel(), modelListener, tagBranchContext, projectFactory, this);
        this.commentField = OptionsPanel2.createDefaultEditor(true, versionSelector, projectFactory);
        this.overwriteCheckBox = new CheckBox(TagBranchStrings.overwriteLabel(repositoryTag));
        this.revisionPanel = new RevisionPanel();
        // Null when repositoryTag is false; every later use checks for null first.
        this.switchToBranchCheckBox = repositoryTag ? new CheckBox(TagBranchStrings.getSwitchToBranchLabel()) : null;
        // Sets the title before the listeners are added on the next two lines, so this does not
        // trigger onChanged.
        setDefaultName(siblingEntry);
        this.tagNameField.addDocumentListener2();
        this.tagNameField.addListener(this);
        // Links each source option to the controls it governs: the first to the revision panel's
        // specific-revision toggle, the second to the revision browser.
        Binder.bindCollection(this.ruleSelector, tagNameRule, new Toggle2[]{Binder.ofFlag(this.revisionPanel.getSpecificRevisionToggle(), false)});
        Binder.bindCollection(this.ruleSelector, branchNameRule, new Toggle2[]{Binder.ofFlag(this.sourcePanel)});
    }

    // The forms the dialog base and the name field call: doWork is validateInput, restoreDefaults
    // is reset, onTargetChanged is onChanged, setDefaultName is setTitle.
    protected void doWork() throws ItemException {
        validateInput();
    }

    protected void restoreDefaults() {
        reset();
    }

    public void onTargetChanged(ChangeEvent2 changeEvent) {
        onChanged(changeEvent);
    }

    private void setDefaultName(String title) {
        setTitle(title);
    }

    /**
     * Both URL accessors return the URL stored by load, which is null before load runs.
     */
    public Handler3 getRepositoryUrl() {
        return this.selectedUrl;
    }

    public Handler3 getWorkingUrl() {
        return this.selectedUrl;
    }

    public NodeLabelProvider getLabelProvider() {
        return RevisionLabelFormatter.INSTANCE;
    }

    public Access getAccess() {
        return this.context.getResolver().getModel();
    }

    // The forms RepositoryContext3 names: getSettings is getLabelProvider, getCredentials is
    // getAccess.
    public NodeLabelProvider getSettings() {
        return getLabelProvider();
    }

    public Access getCredentials() {
        return getAccess();
    }

    public PathMapping findEntry(Handler3 url) {
        // Returns null when the settings have no entry for the URL.
        Entry high = this.context.getSettings().lookup(url, true);
        return high != null ? high.getPathMapping() : null;
    }

    protected void validateInput() throws ItemException {
        // validate returns null for an unusable name, so the error is attached to the name field.
        if (this.tagNameField.validate() == null) {
            throw new ItemException(this.tagNameField, "Please enter a valid tag name.");
        }
        if (this.sourcePanel.isEnabled()) {
            // The value is discarded; any ItemException getValue throws leaves validateInput with
            // it.
            this.sourcePanel.getValue();
        }
    }

    public void onChanged(ChangeEvent2 changeEvent) {
        updateDefaultName();
    }

    protected JComponent createPanel() {
        // Each control is registered in form order before finish is called.
        MnemonicAssigner acc = MnemonicAssigner.create();
        acc.addItem(this.tagNameField);
        this.ruleSelector.registerMnemonics(acc);
        this.sourcePanel.registerComponents(acc);
        acc.addEditor(this.commentField);
        acc.addButton(this.overwriteCheckBox);
        this.revisionPanel.registerMnemonics(acc);
        if (this.switchToBranchCheckBox != null) {
            acc.addButton(this.switchToBranchCheckBox);
        }
        acc.finish();
        // Without the switch box the basic layout is returned as is. Otherwise it is wrapped in a
        // second grid with the box two columns to the right.
        JComponent js = createLayout();
        if (this.switchToBranchCheckBox == null) {
            return js;
        }
        FormLayoutBuilder b2 = new FormLayoutBuilder();
        b2.addLabelColumn();
        b2.nextMinorColumnIndex();
        b2.addFillColumn();
        b2.nextRowIndex();
        b2.addComponent(js, 0, 0);
        b2.addComponent(this.switchToBranchCheckBox.getComponent(), 0, 2, 1, 1, true, true, true, false);
        return b2.getContainer();
    }

    protected void reset() {
        // Calls the base class's restoreDefaults, not this class's override, which would call
        // reset again. The default comment is then refreshed from the restored name.
        super.restoreDefaults();
        updateDefaultName();
        this.overwriteCheckBox.setSelected(false);
        this.ruleSelector.select(tagNameRule);
        if (this.switchToBranchCheckBox != null) {
            this.switchToBranchCheckBox.setSelected(false);
        }
    }

    public void load(Fetcher selectedFile0, Context ui) {
        SynchronizedModel selected = EntryUtil.resolveSource((Node) selectedFile0);
        this.selectedUrl = selectedFile0.getUrl();
        // A source with no parent is shown as "Project".
        this.tagNameField.setSelection(this.selectedUrl, selected.getParent() == null ? "Project" : selected.getDisplayName());
        Handler3 resolvedUrl;
        try {
            // If the repository path can't be resolved, the revision panel gets a null URL and
            // load still completes.
            resolvedUrl = UrlResolver.requireUrl(ui, selectedFile0.getRepositoryPath());
        } catch (SVNException e) {
            resolvedUrl = null;
        }
        this.revisionPanel.setSelection(selectedFile0.getUrl(), resolvedUrl);
    }

    public CommandHandler createOperation(RepositoryPath target) {
        Handler3 branchUrl;
        try {
            // The name was checked in validateInput first, so an ItemException at this point is
            // rethrown as an unexpected state.
            branchUrl = this.tagNameField.validate();
        } catch (ItemException e) {
            throw new UnexpectedStateException(e);
        }
        String comment = this.commentField.getText();
        boolean overwrite = this.overwriteCheckBox.isSelected();
        boolean switchToBranch = this.switchToBranchCheckBox != null && this.switchToBranchCheckBox.isSelected();
        // The second source option copies from the revision browser's value, which may be null.
        // Any other option builds a BranchOperation from the revision panel's choice.
        if (this.ruleSelector.getSelectedItem() == branchNameRule) {
            return new CopyCommand(branchUrl, target, this.sourcePanel.getValueOrNull(), comment, overwrite, switchToBranch, this.branch);
        }
        return new BranchOperation(branchUrl, target, comment, overwrite, switchToBranch, this.branch, this.revisionPanel.isSpecificRevision(), this.revisionPanel.getRevisionUrl());
    }

    private JComponent createLayout() {
        JComponent panel;
        FlatItemList la = new FlatItemList();
        FormLayoutBuilder b = new FormLayoutBuilder();
        b.columnAt(0, la);
        b.nextMinorColumnIndex();
        b.addLabelColumn();
        b.nextRowIndex();
        // Grid rows: content at 0, 2, 4, 6, 8, 11 and 13, related gaps between them, and a
        // resizable row 9 under the comment. The comment spans rows 8 and 9, so it takes the extra
        // height.
        b.nextRelatedRowIndex();
        b.nextRowIndex();
        b.nextRelatedRowIndex();
        b.nextRowIndex();
        b.nextRelatedRowIndex();
        b.nextRowIndex();
        b.nextRelatedRowIndex();
        b.nextRowIndex();
        b.nextResizeRowIndex();
        b.nextRelatedRowIndex();
        b.nextRowIndex();
        b.nextRelatedRowIndex();
        b.nextRowIndex();
        b.addComponent(this.tagNameField, 0, 0);
        b.addComponent(this.tagNameLabel, 2, 0);
        b.addComponent(this.ruleSelector, 4, 0);
        // The revision browser starts at column 2, to the right of the label column.
        b.addComponent(FormLayoutBuilder.wrap(this.sourcePanel), 6, 2);
        b.addComponent(this.commentField, 8, 0, 2, 1);
        b.addComponent(this.overwriteCheckBox, 11, 0);
        b.addComponent(this.revisionPanel.createPanel(la), 13, 0, 1, 3);
        panel = b.getContainer();
        return panel;
    }

    /**
     * Replaces the comment only if it is empty or still equals the last generated default. A
     * comment typed by the user survives; an untouched "created" message follows the new name.
     */
    private void updateDefaultName() {
        String oldValue = this.commentField.getNonEmptyText();
        String newValue = TagBranchStrings.createdMessage(this.tagNameField.getInputName(), this.branch);
        if (oldValue == null || CompareUtils.equalsNullSafe((Object) oldValue, (Object) this.lastDefaultName)) {
            this.commentField.setText(newValue);
        }
        this.lastDefaultName = newValue;
    }
}
