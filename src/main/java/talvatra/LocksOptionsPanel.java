/*
 * Settings page for locking: which files need a lock, whether a commit suggests releasing or
 * keeping locks, and whether and how often lock state is scanned automatically. The constructor
 * builds the controls once. getComponent assigns mnemonics and lays the controls out in a nested
 * form. readSettings and writeSettings copy values between the controls and WorkingCopySettings,
 * converting the scan delay between the minutes shown and the seconds stored. load and save only
 * delegate to them.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.JComponent;

final class LocksOptionsPanel implements NamedComponent {
    /**
     * These two shared choice objects are compared by identity in writeSettings, so readSettings
     * must select one of these same instances.
     */
    private static final Named trueChoice = new RuleFilter(ProjectSettingsTexts.releaseLocksLabel());
    private static final Named falseChoice = new RuleFilter(ProjectSettingsTexts.keepLocksLabel());

    private final FlatItemList leftItems;
    private final ActionButton leftList;
    private final FlatItemList rightItems;
    private final ActionButton rightList;
    private final CheckBox enabledCheckBox;
    private final IntegerRangeField timeoutSpinner;

    public LocksOptionsPanel() {
        leftItems = new FlatItemList();
        leftList = ActionButton.create(ProjectSettingsTexts.needsLockForLabel(), leftItems);
        // Offers every FileDisplayMode; writeSettings casts the selected value back to
        // FileDisplayMode.
        for (Iterator<FileDisplayMode> it = FileDisplayMode.ALL.iterator(); it.hasNext();) {
            leftList.addItem(it.next());
        }

        rightItems = new FlatItemList();
        rightList = ActionButton.create(ProjectSettingsTexts.onCommitSuggestLabel(), rightItems);
        rightList.addItem(trueChoice);
        rightList.addItem(falseChoice);

        enabledCheckBox = new CheckBox(ProjectSettingsTexts.autoScanLabel());

        // The spinner ranges up to 180 minutes, with a minimum of 0 outside debug mode and 1 in
        // it.
        timeoutSpinner = SpinnerFactory.createPatternedIntegerSpinner(ProjectSettingsTexts.autoScanLabel(), ProjectSettingsTexts.minutesLabel(), DebugDump.isNotDebugMode() ? 0 : 1, 180);

        // the spinner is only enabled while the check box is selected
        Binder.bindModel(enabledCheckBox, new Toggle2[]{Binder.ofFlag(timeoutSpinner.getModel())});
    }

    public String getTitle() {
        return ProjectSettingsTexts.locksLabel();
    }

    public JComponent getComponent() {
        // Mnemonics are reassigned each time the component is built, across both lists and the
        // spinner's editor together, so the letters do not clash.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        leftList.registerMnemonics(assigner);
        rightList.registerMnemonics(assigner);
        assigner.addEditor(timeoutSpinner.getModel());
        assigner.assign();

        // The inner form puts the check box at column index 0 and the spinner field at index 2 of
        // a single row, and is then added to the outer form as one block.
        FormLayoutBuilder timeoutLayout = new FormLayoutBuilder();
        timeoutLayout.nextColumnIndex();
        timeoutLayout.nextMinorColumnIndex();
        timeoutLayout.nextResizeColumnIndex();
        timeoutLayout.nextRowIndex();
        timeoutLayout.add(enabledCheckBox.getComponent(), 0, 0);
        timeoutLayout.add(timeoutSpinner.getModel().getFieldComponent(), 0, 2, 1, 1, true, true, true, false);

        FormLayoutBuilder layout = new FormLayoutBuilder();
        layout.nextColumnIndex();
        layout.nextMinorColumnIndex();
        layout.nextResizeColumnIndex();
        layout.nextRowIndex();
        
        layout.nextRelatedRowIndex();
        layout.rowAt(0, leftItems);
        layout.nextRowIndex();
        layout.addRowGap();

        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.rowAt(0, rightItems);
        layout.nextRowIndex();
        layout.addRowGap();

        layout.nextRowIndex();
        layout.add(ImageFactory.createWrappedText(ProjectSettingsTexts.needsLockDescription(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
        layout.add(leftList, 2, 0, 2, 1);
        layout.add(ImageFactory.createWrappedText(ProjectSettingsTexts.lockCommitDescription(), IconSet.getSystemFont(), 400), 5, 0, 1, 3);
        layout.add(rightList, 7, 0, 2, 1);

        layout.add(timeoutLayout.build(), 10, 0, 1, 3);

        return layout.build();
    }

    public void readSettings(WorkingCopySettings o) {
        leftList.setValue((Object) o.getNeedsLock());
        // Keeping locks maps to falseChoice, the keep-locks label; releasing maps to trueChoice.
        rightList.setValue(o.getKeepLocksOnCommit() ? (Object) falseChoice : (Object) trueChoice);
        enabledCheckBox.setSelected2(o.getLocksAutomaticScanDelaySecs() > 0);
        // A stored delay of 0 or less means scanning is off, and the spinner then shows 3 minutes.
        // Otherwise seconds are divided by 60 with integer division, so 150 seconds shows as 2
        // minutes.
        timeoutSpinner.setIntValue(o.getLocksAutomaticScanDelaySecs() > 0 ? o.getLocksAutomaticScanDelaySecs() / 60 : 3);
    }

    public void writeSettings(WorkingCopySettings o) throws ItemException {
        o.setNeedsLock((FileDisplayMode) leftList.getValue());
        o.setKeepLocksOnCommit(rightList.getValue() == falseChoice);
        // Minutes are converted back to seconds with a floor of 1, so a spinner value of 0 still
        // stores 1 and keeps scanning on. 5 minutes stores 300, and an unchecked box stores 0.
        o.setLocksAutomaticScanDelaySecs(enabledCheckBox.isSelected4() ? Math.max(1, timeoutSpinner.getIntValue() * 60) : 0);
    }

    // The forms ComponentSet calls.
    public void load(WorkingCopySettings o) {
        readSettings(o);
    }

    public void save(WorkingCopySettings o) throws ItemException {
        writeSettings(o);
    }
}
