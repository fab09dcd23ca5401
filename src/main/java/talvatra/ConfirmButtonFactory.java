package talvatra;

import javax.swing.JButton;

/**
 * Asks whether an existing file is overwritten. The result codes are 8 (overwrite), 24 (overwrite
 * all), 4 (skip), 20 (skip all) and 1 (cancel).
 */
final class ConfirmButtonFactory extends AbstractMessagePanel {
    final FileTaskProvider owner;

    ConfirmButtonFactory(FileTaskProvider owner, MessageIcon type, String title, String message, String detail) {
        super(type, title, message, detail);
        this.owner = owner;
        this.initialize();
    }

    protected JButton createButton(ButtonGroupPanel buttonPanel, MnemonicAssigner assigner) {
        JButton primaryButton = this.createNamedButton(ExportMessages.overwriteText(), 8, ConfirmationKind.DANGEROUS_AFFIRMATION, buttonPanel, assigner);
        this.createNamedButton(ExportMessages.overwriteAllText(), 24, ConfirmationKind.DANGEROUS_AFFIRMATION, buttonPanel, assigner);
        this.createNamedButton(ExportMessages.skipText(), 4, ConfirmationKind.AFFIRMATION, buttonPanel, assigner);
        this.createNamedButton(ExportMessages.skipAllText(), 20, ConfirmationKind.AFFIRMATION, buttonPanel, assigner);
        this.createNamedButton(Messages.getCancel(), 1, ConfirmationKind.CANCEL, buttonPanel, null);
        return primaryButton;
    }
}
