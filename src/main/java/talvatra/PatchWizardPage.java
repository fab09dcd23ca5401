/*
 * Page for choosing a repository target with a revision, a depth mode and one checkbox option. The
 * target view and the revision browser are linked both ways: TargetBinding gives the browser the
 * target, and setHandler gives the target the browser. onShow resets the depth and the checkbox
 * state on every display, setTarget preloads a target, and the getters read the current values.
 */
package talvatra;

import javax.swing.JComponent;

final class PatchWizardPage extends AbstractPanel2 {
    /**
     * Shared column group: column 0 of the form, and also handed to the target view and the depth
     * switch.
     */
    private final FlatItemList logPanel = new FlatItemList();

    private final NullableLongEditor revisionSelector;
    private final ChangeReportView targetSelector;
    private final ViewModeSwitch optionsPanel;
    private final CheckBox depthSelector;

    public PatchWizardPage(ModelSource handler, PanelProvider side, ServiceContext historyVisibilityProvider,
                           ViewContext2 project) {
        super(new ModelWrapper(handler.getSettings()));

        targetSelector = ChangeReportView.create(
                SwitchStrings.getSwitchToLabel(), SwitchStrings.getLocationLabel(), handler.getRepository2(),
                historyVisibilityProvider, project.createSession(), handler.getSettings(), logPanel, true);
        TargetBinding targeter = new TargetBinding(targetSelector, handler);

        revisionSelector = RevisionLogBrowser.createBrowser(SwitchStrings.getAtLabel(), handler.getRepository2(),
                project, handler.getSettings(), targeter);
        targetSelector.setHandler(revisionSelector);

        optionsPanel = new ViewModeSwitch(Defaults.getDepthLabel(),
                UpdateActionText.getRecurseLabel(), ChoiceMode.INFINITY, ChoiceMode.AS_IS, side, handler.getSettings());

        depthSelector = new CheckBox(SwitchStrings.getForceLabel());

        setTitle(SwitchStrings.getButtonText());
    }

    @Override
    protected void doWork() throws ItemException {
        // Both results are discarded; the calls are made so that an invalid target or revision
        // raises ItemException here.
        targetSelector.isValid();
        revisionSelector.getValue();
    }

    @Override
    protected void onShow() {
        super.onShow();

        // Each time the page is shown, the depth resets to AS_IS and the force option is disabled.
        optionsPanel.setMode(ChoiceMode.AS_IS);
        depthSelector.setEnabled(false);
    }

    protected JComponent createPanel() {
        final MnemonicAssigner componentGroup = MnemonicAssigner.create();
        targetSelector.registerComponents(componentGroup);
        optionsPanel.registerComponents(componentGroup);
        componentGroup.addButton(depthSelector);
        componentGroup.finish();

        final FlatItemList componentGroup2 = new FlatItemList();

        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.columnAt(0, logPanel); // 0

        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        {
            builder.rowAt(0, componentGroup2);

            // The target selector spans rows 0 and 1: the second takes its height, as only a row
            // that may stretch receives a spanning component's extra size.
            builder.nextStretchRowIndex();
            builder.nextRelatedRowIndex();
            builder.nextRowIndex();
            builder.nextRelatedRowIndex();
            builder.nextRowIndex();
            builder.nextRelatedRowIndex();
            builder.nextRowIndex();
        }

        {
            // Starts at row 0, column 0 and also covers the three columns set up above.
            builder.addComponent(targetSelector.getComponent(), 0, 0, 2, 3);

            builder.addComponent(revisionSelector, 3, 0);

            // The trailing flags leave these rows unstretched; the 1 and 3 give the same
            // three-column span as the target view.
            builder.add(optionsPanel.buildComponent(logPanel), 5, 0, 1, 3,
                    true, true, true, false);

            builder.addComponent(depthSelector.getComponent(), 7, 0, 1, 3,
                    true, true, true, false);
        }

        return builder.getContainer();
    }

    public PegRevision getTarget() throws ItemException {
        return targetSelector.isValid();
    }

    public ChoiceMode getOptions() {
        return optionsPanel.getMode();
    }

    public boolean isRecursive() {
        return depthSelector.isSelected();
    }

    public Long getRevision() {
        return revisionSelector.getValueOrNull();
    }

    /**
     * Loads the target into the view, with the third showChanges argument being the inverse of
     * enabled. enabled turns the depth switches on and ticks the checkbox, and the revision is
     * always cleared.
     */
    public void setTarget(PegRevision target, boolean enabled) {
        targetSelector.showChanges(target, true, !enabled);
        optionsPanel.setSwitchesEnabled(enabled);
        depthSelector.setSelected(enabled);
        revisionSelector.setValue((Long) null);
    }
}
