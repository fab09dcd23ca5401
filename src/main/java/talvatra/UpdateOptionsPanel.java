package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * The UI options for the <code>update to</code> command.
 */
public final class UpdateOptionsPanel extends AbstractPanel2 {
    private final TreeSelectionContext revisionField;
    private final NullableLongEditor revisionChooser;
    private final ViewModeSwitch depthChooser;
    private final CheckBox overwriteOption;
    private final CheckBox recursiveOption;
    private final JComponent scrollPane;


    /**
     * Depth, force and rebuild can only be changed when root is true.
     */
    public UpdateOptionsPanel(boolean root, ModelListener treeModelListener, PanelProvider panelProvider, ViewContext2 context, ActionSource actionSource) {
        super(new ModelWrapper(actionSource));
        revisionField = new TreeSelectionContext(context);
        setTitle(UpdateActionText.getUpdateShortLabel());
        getTitleLabel().setText(UpdateActionText.getUpdateTitle());

        depthChooser = new ViewModeSwitch(Defaults.getDepthLabel(), UpdateActionText.getRecurseLabel(), ChoiceMode.INFINITY, ChoiceMode.AS_IS, panelProvider, actionSource);
        overwriteOption = new CheckBox(UpdateActionText.getForceOptionLabel());
        recursiveOption = new CheckBox(UpdateActionText.getRebuildLabel());
        scrollPane = ImageFactory.createWrappedText(UpdateActionText.getRebuildDescription(), IconSet.getSmallSystemFont(), 400);

        RevisionLogBrowser browser = RevisionLogBrowser.create(revisionField, context, treeModelListener, actionSource, null);
        revisionChooser = NullableLongEditor.create(UpdateActionText.getUpdateToLabel(), browser);


        initialize();
        depthChooser.setSwitchesEnabled(root);
        overwriteOption.setEnabledState(root);
        recursiveOption.setEnabledState(root);
    }

    protected void doWork() throws ItemException {
        revisionChooser.getValue();

    }

    protected JComponent createPanel() {
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add(UpdateActionText.getBasicLabel(), createOptionsPanel());
        tabbedPane.add(UpdateActionText.getAdvancedLabel(), createAdvancedPanel());

        return tabbedPane;
    }

    protected void restoreDefaults() {
        // Defaults are force off, rebuild off, and depth AS_IS.
        super.restoreDefaults();
        overwriteOption.setSelected2(false);
        recursiveOption.setSelected2(false);
        depthChooser.setMode(ChoiceMode.AS_IS);
    }

    protected void onShow() {
        super.onShow();
        revisionChooser.show(true);
    }

    public void setTargetRevision(Handler3 selectedRevision, boolean selected) {
        // Clears the chosen revision when selected is true or the URL differs from the current
        // one. This stops a revision picked for one location from carrying over to another.
        if (selected || !CompareUtils.equalsNullSafe(selectedRevision, revisionField.getRepositoryUrl())) {
            revisionChooser.setValue((Long) null);
        }
        revisionField.setSelection(selectedRevision);
    }

    /**
     * Null means no explicit revision, shown as HEAD by getDisplayName.
     */
    public Long getRevision() {
        return revisionChooser.getValueOrNull();
    }

    public ChoiceMode getDepth() {
        return depthChooser.getMode();
    }

    public boolean isOverwrite() {
        return overwriteOption.isSelected4();
    }

    public boolean isRecursive() {
        return recursiveOption.isSelected4();
    }

    /**
     * For example, revision 1234 gives "Update to revision 1234", and null gives "Update to HEAD".
     */
    public String getDisplayName() {
        Long revision = getRevision();
        if (revision == null) {
            return "Update to HEAD";
        } else {
            return new StringBuffer().append("Update to revision ").append(revision.longValue()).toString();
        }
    }

    /**
     * Each tab gets its own MnemonicAssigner, so mnemonics are unique per tab only. The revision
     * chooser goes at position 0 and the depth switch at 2.
     */
    private JComponent createOptionsPanel() {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        revisionChooser.registerComponents(mnemonicAssigner);
        depthChooser.registerWith(mnemonicAssigner);
        mnemonicAssigner.addButton(overwriteOption);
        mnemonicAssigner.finish();
        FormLayoutBuilder builder = new FormLayoutBuilder();
        FlatItemList root = new FlatItemList();
        builder.columnAt(0, root);
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(revisionChooser, 0, 0);
        builder.add(depthChooser.buildComponent(root), 2, 0, 1, 3, true, true, true, false);
        return builder.getContainer();
    }

    /**
     * Force and rebuild are followed by the wrapped rebuild description at position 4.
     */
    private JComponent createAdvancedPanel() {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        revisionChooser.registerComponents(mnemonicAssigner);
        depthChooser.registerWith(mnemonicAssigner);
        mnemonicAssigner.addButton(overwriteOption);
        mnemonicAssigner.addButton(recursiveOption);
        mnemonicAssigner.finish();
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        builder.nextRowIndex();
        builder.add(overwriteOption.getComponent(), 0, 0, 1, 1, true, true, true, false);
        builder.add(recursiveOption.getComponent(), 2, 0, 1, 1, true, true, true, false);
        builder.add(scrollPane, 4, 0);
        return builder.getContainer();
    }

}
