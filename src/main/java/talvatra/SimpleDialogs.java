package talvatra;

import javax.swing.JButton;

/**
 * Message dialogs with a single OK button: information, warning and error. The detail may be null.
 */
final class SimpleDialogs extends AbstractMessagePanel {

    public static DialogPanel createMessageDialog(String title, String message, String detail) {
        return new SimpleDialogs(AbstractMessagePanel.info, title, message, detail);
    }

    public static DialogPanel createPromptDialog(String title, String message, String detail) {
        return new SimpleDialogs(AbstractMessagePanel.warning, title, message, detail);
    }

    public static DialogPanel createStringDialog(String title, String message, String detail) {
        return new SimpleDialogs(AbstractMessagePanel.error, title, message, detail);
    }

    private SimpleDialogs(MessageIcon icon, String title, String message, String detail) {
        super(icon, title, message, detail);
    }

    protected JButton createButton(ButtonGroupPanel buttons, MnemonicAssigner assigner) {
        return createNamedButton(Messages.getOk(), 2, ConfirmationKind.AFFIRMATION, buttons, assigner);
    }
}
