/*
 * Message dialog with three buttons: primary and secondary labels come from the caller, and the
 * third from Messages.getCancel. create is the only way to build one.
 */
package talvatra;

import javax.swing.JButton;

public final class TripleButtonPanel extends AbstractMessagePanel {
    private final String primaryLabel;
    private final String secondaryLabel;
    private final String tertiaryLabel;
    private final boolean secondaryEnabled;

    public static DialogPanel create(String title, String description, String message, String primaryLabel, String alternativeLabel, boolean secondaryEnabled) {
        return new TripleButtonPanel(title, description, message, primaryLabel, alternativeLabel, Messages.getCancel(), secondaryEnabled);
    }

    private TripleButtonPanel(String title, String description, String message, String primaryLabel, String secondaryLabel, String tertiaryLabel, boolean secondaryEnabled) {
        super(question, title, description, message);
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.secondaryEnabled = secondaryEnabled;
        // Runs after all four fields are set, so anything it triggers reads the final labels.
        this.initialize();
    }

    protected JButton createButton(ButtonGroupPanel buttonPanel, MnemonicAssigner assigner) {
        // The primary button is an affirmation and is the one returned.
        JButton primaryButton = this.createNamedButton(this.primaryLabel, 8, ConfirmationKind.AFFIRMATION, buttonPanel, assigner);
        // secondaryEnabled does not enable the button; it makes the button a dangerous affirmation
        // instead of a plain one.
        this.createNamedButton(this.secondaryLabel, 4, this.secondaryEnabled ? ConfirmationKind.DANGEROUS_AFFIRMATION : ConfirmationKind.AFFIRMATION, buttonPanel, assigner);
        // Cancel is built with a null mnemonic assigner.
        this.createNamedButton(this.tertiaryLabel, 1, ConfirmationKind.CANCEL, buttonPanel, null);
        return primaryButton;
    }
}
