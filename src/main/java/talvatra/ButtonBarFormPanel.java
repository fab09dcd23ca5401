/*
 * Abstract form panel whose buttons are built through one shared MnemonicButtonFactory. Each
 * subclass button creation runs inside its own MnemonicAssigner session, which is created before
 * the subclass call and finished after it. Key-binding setup then asks the factory to bind
 * mnemonics over the panel's component, and showing the panel moves focus to the default button
 * when there is one.
 */
package talvatra;

import javax.swing.JButton;

public abstract class ButtonBarFormPanel extends AbstractFormPanel {

    /**
     * One factory per panel, shared by every createNamedButton call and by the mnemonic binding in
     * addKeyBindings.
     */
    private final MnemonicButtonFactory builder = new MnemonicButtonFactory();

    protected abstract JButton createButton(ButtonGroupPanel buttons, MnemonicAssigner assigner);

    protected ButtonBarFormPanel() {
    }

    protected final JButton createButton(ButtonGroupPanel buttons) {
        // The assigner must exist before the subclass registers buttons with it, and finish is
        // called only after the subclass call returns.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        JButton button = createButton(buttons, assigner);
        assigner.finish();

        return button;
    }


    protected void addKeyBindings() {
        super.addKeyBindings();

        builder.bindMnemonics(createComponent());
    }

    protected final void onShow() {
        super.onShow();

        // There may be no default button; in that case focus is left where it is.
        JButton button = getDefaultButton();
        if (button != null)
            button.requestFocusInWindow();
    }

    protected final JButton createNamedButton(String name, int width, ConfirmationKind backLabel, ButtonGroupPanel panel, MnemonicAssigner assigner) {
        return builder.createButton(name, width, backLabel, this, panel, assigner);
    }

    // The form ButtonBar calls: addButton is createNamedButton.
    protected final JButton addButton(String name, int width, ConfirmationKind kind, ButtonGroupPanel panel, MnemonicAssigner assigner) { return createNamedButton(name, width, kind, panel, assigner); }
}
