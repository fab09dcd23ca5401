/*
 * A panel titled for unlocking files that holds one break-locks check box. The check box is
 * cleared every time the panel is shown, and the three getters all return its state.
 */
package talvatra;

import javax.swing.JComponent;

final class UnlockOptionsPanel extends AbstractPanel2 {
    private final CheckBox toggle = new CheckBox(LockTexts.getBreakLocksLabel());

    public UnlockOptionsPanel(ActionSource source) {
        super(new ModelWrapper(source));
        setTitle(LockTexts.getUnlockFilesLabel());
    }

    protected void onShow() {
        super.onShow();
        // Resets after super.onShow, so every showing starts with break-locks off.
        toggle.setSelected2(false);
    }

    protected void doWork() {
    }

    /**
     * Three columns (normal, minor and resizing) and one row, with the check box at cell 0,0. The
     * box is registered with a MnemonicAssigner.
     */
    protected JComponent createPanel() {
        MnemonicAssigner group = MnemonicAssigner.create();
        group.addButton(toggle);

        FormLayoutBuilder layout = new FormLayoutBuilder();
        layout.nextColumnIndex();
        layout.nextMinorColumnIndex();
        layout.nextResizeColumnIndex();

        layout.nextRowIndex();
        layout.add(toggle, 0, 0);

        return layout.getContainer();
    }

    public boolean isSelected() {
        return toggle.isSelected4();
    }

    public boolean getBreakLocks() {
        return isSelected();
    }

    public boolean isBreakLock() {
        return isSelected();
    }
}
