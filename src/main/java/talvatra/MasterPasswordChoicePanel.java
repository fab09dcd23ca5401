/*
 * Lets the user choose between protecting stored passwords with a master password and using none,
 * through two radio buttons, a password field and a retype field. A selection change on either
 * radio button calls back into the panel, which enables both fields only while the master option
 * is selected. Validation in doWork runs only for the master option: a password must be present,
 * pass the store's check, and equal the retyped value. getPassword returns the entered password
 * for the master option and null otherwise.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class MasterPasswordChoicePanel extends AbstractPanel2
        implements ChangeSetListener {
    private final PasswordTextField passwordField;
    private final PasswordTextField retypeField;
    private final RadioButtonOption useMasterOption;
    private final RadioButtonOption noMasterOption;

    private final PasswordStore passwordStore;
    private final String extraMessage;

    public MasterPasswordChoicePanel(final PasswordStore passwordStore,
                                final ChangeAcceptor changeAcceptor,
                                final String extraMessage) {
        super(changeAcceptor);
        // One shared group makes the two options exclusive, so exactly one of them decides what
        // doWork and getPassword do.
        final ButtonGroup buttonGroup = new ButtonGroup();

        this.passwordStore = passwordStore;
        this.extraMessage = extraMessage;

        this.useMasterOption = new RadioButtonOption(PasswordTexts.getUseMasterPasswordLabel(), buttonGroup);
        this.passwordField = new PasswordTextField(PasswordTexts.getMasterPasswordFieldLabel());
        this.retypeField = new PasswordTextField(PasswordTexts.getRetypeLabel());

        this.noMasterOption = new RadioButtonOption(PasswordTexts.getNoMasterPasswordLabel(), buttonGroup);

        setTitle(PasswordTexts.getMasterPasswordLabel());
        // Listeners are added only after this call, and updateEnabledState is then run directly so
        // the fields match whichever option is selected at start.
        this.useMasterOption.refresh2();

        this.useMasterOption.addListener(this);
        this.noMasterOption.addListener(this);
        updateEnabledState();
    }

    /**
     * Each failure throws an ItemException naming the field to point at. The order of checks
     * decides which message comes first, e.g. a password field with no value is reported before
     * the store's check or any mismatch.
     */
    protected void doWork() throws ItemException {
        if (this.noMasterOption.isSelected2()) {
            return;
        }

        final String password = this.passwordField.getValue();
        if (password == null) {
            throw new ItemException(this.passwordField, "Please enter a master password.");
        }
        try {
            this.passwordStore.validatePassword(password);
        } catch (Exception e) {
            throw new ItemException(passwordField, e.getMessage());
        }
        final String retype = this.retypeField.getValue();
        if (retype == null) {
            throw new ItemException(this.retypeField, "Please retype the master password.");
        }
        // A mismatch is reported against the first password field, not the retype field.
        if (!CompareUtils.equalsNullSafe((Object) password, (Object) retype)) {
            throw new ItemException(this.passwordField, "The entered passwords do not match.", "Please enter the same password in both input fields.");
        }
    }

    /**
     * Called for changes on either radio button; when the master option is now selected,
     * setEditable2(true) is also called on the password field.
     */
    public void onTargetChanged(final ChangeEvent2 changeEvent2) {
        updateEnabledState();
        if (this.useMasterOption.isSelected2()) {
            this.passwordField.setEditable2(true);
        }
    }

    protected JComponent createPanel() {
        // Mnemonics are assigned across both options and both fields as one group, so finish comes
        // only after all four are added.
        final MnemonicAssigner componentGroup = MnemonicAssigner.create();
        componentGroup.addItem(this.useMasterOption);
        componentGroup.addItem(this.noMasterOption);
        componentGroup.addEditor(this.passwordField);
        componentGroup.addEditor(this.retypeField);
        componentGroup.finish();

        // n is the wrap width for most texts; the hint under the fields wraps at 300 instead.
        final int n = 400;
        final FormLayoutBuilder formLayoutBuilder = new FormLayoutBuilder();
        // Columns: an indent under the radio buttons, the field labels, a gap, the fields.
        formLayoutBuilder.columnAt(DialogSpaces.getCurrent().getSectionSpacing());
        formLayoutBuilder.nextColumnIndex();
        formLayoutBuilder.addColumnGap();
        formLayoutBuilder.nextResizeColumnIndex();
        // Content lands on rows 0, 2, 4 and so on up to 14, with gap rows between them and section
        // spacing rows before the use-master option (row 4) and the no-master option (row 12).
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.addRowGap();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.addRowGap();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.addRowGap();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.addRowGap();
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        formLayoutBuilder.nextRowIndex();
        formLayoutBuilder.addRowGap();
        formLayoutBuilder.nextRowIndex();
        // Title, intro and both radio buttons span all four columns from column 0; the fields,
        // hint and warning start at column 1 or 3, indented under the radio buttons.
        formLayoutBuilder.add(ImageFactory.createLabel("Enter the master password for the encrypted password file.", IconSet.getEmphasizedSystemFont()), 0, 0, 1, 4);
        formLayoutBuilder.add(ImageFactory.createWrappedText("Passwords and passphrases are stored in an encrypted file in your file system which is secured by a master password.", IconSet.getSystemFont(), n), 2, 0, 1, 4);
        formLayoutBuilder.add(this.useMasterOption.getComponent(), 4, 0, 1, 4, true, true, true, false);
        formLayoutBuilder.add(this.passwordField, 6, 1);
        formLayoutBuilder.add(this.retypeField, 8, 1);
        formLayoutBuilder.add(ImageFactory.createWrappedText("This master password is case-sensitive and should contain lowercase and uppercase characters, digits and other characters. Longer passwords are in general more secure than shorter ones.", IconSet.getSystemFont(), 300), 10, 3);
        formLayoutBuilder.add(this.noMasterOption.getComponent(), 12, 0, 1, 4, true, true, true, false);
        formLayoutBuilder.add(ImageFactory.createWrappedText(PasswordTexts.getNoMasterPasswordWarning(this.passwordStore.getFile()), IconSet.getSystemFont(), n), 14, 1, 1, 3);
        final String extraMessage = this.extraMessage;
        if (extraMessage != null) {
            // The optional extra message gets its own section spacing row and goes on the row
            // after it, below the warning.
            formLayoutBuilder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
            final int nextRowIndex = formLayoutBuilder.nextRowIndex();
            formLayoutBuilder.add(ImageFactory.createWrappedText(extraMessage, IconSet.getSystemFont(), n), nextRowIndex, 0, 1, 4);
        }
        return formLayoutBuilder.getContainer();
    }

    /**
     * Runs the base show handling first, then calls setEditable2(true) on the password field.
     */
    protected void onShow() {
        super.onShow();
        this.passwordField.setEditable2(true);
    }

    /**
     * Null stands for the no-master choice. This reads getPassword, not the getValue used in
     * validation.
     */
    public String getPassword() {
        if (this.useMasterOption.isSelected2()) {
            return this.passwordField.getPassword();
        }
        return null;
    }

    /**
     * Shared by the constructor and the change listener, so both fields always follow the
     * use-master option together.
     */
    private void updateEnabledState() {
        if (this.useMasterOption.isSelected2()) {
            this.passwordField.setEnabledState(true);
            this.retypeField.setEnabledState(true);
        } else {
            this.retypeField.setEnabledState(false);
            this.passwordField.setEnabledState(false);
        }
    }
}
