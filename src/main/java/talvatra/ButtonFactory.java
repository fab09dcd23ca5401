/*
 * Builds message dialog panels in three variants, each pairing a fixed MessageIcon with
 * caller-supplied instructions, file name and title. Outside the class, the static create methods
 * are the only way to get one. The private constructor passes everything to AbstractMessagePanel
 * and then runs initialize().
 */
package talvatra;

import javax.swing.JButton;

public final class ButtonFactory extends AbstractMessagePanel {
    private static final MessageIcon PRIMARY = info;
    private static final MessageIcon SECONDARY = warning;
    private static final MessageIcon TERTIARY = error;

    public static DialogPanel createPrimaryButton(String instructions, String fileName, String title) {
        return new ButtonFactory(PRIMARY, instructions, fileName, title);
    }

    public static DialogPanel createSecondaryButton(String instructions, String fileName, String title) {
        return new ButtonFactory(SECONDARY, instructions, fileName, title);
    }

    public static DialogPanel createTertiaryButton(String instructions, String fileName, String title) {
        return new ButtonFactory(TERTIARY, instructions, fileName, title);
    }

    private ButtonFactory(MessageIcon type, String instructions, String fileName, String title) {
        super(type, instructions, fileName, title);
        this.initPanel();
    }

    private void initPanel() {
        initialize();
    }

    protected JButton createButton(ButtonGroupPanel buttonGroup, MnemonicAssigner mnemonicAssigner) {
        // The single button shows the OK text but is wired with ConfirmationKind.CANCEL and a null
        // last argument; mnemonicAssigner is not used.
        return this.createNamedButton(Messages.getOk(), 2, ConfirmationKind.CANCEL, buttonGroup, null);
    }
}
