/*
 * Lets the user either change the master password, after the current one is verified, or set a new
 * one without it. Both radio options share one button group and report selection changes to
 * onTargetChanged. That method calls updateFields, which enables the current-password field and
 * the warning text to match the chosen option. doWork checks the input before the change is
 * accepted, and getCurrentPassword and getNewPassword then hand the entered values to the caller.
 * Whether a master password exists is asked of the PasswordStore once and cached in
 * hasMasterPassword.
 */
package talvatra;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ChangeMasterPasswordPanel extends AbstractPanel2 implements ChangeSetListener {
    private final RadioButtonOption changeRadio;
    private final PasswordTextField currentPasswordField;
    private final RadioButtonOption setNewRadio;
    private final PasswordTextField newPasswordField;
    private final PasswordTextField retypePasswordField;
    private final PasswordStore passwordStore;
    /**
     * Null until updateFields first asks the store; after that the cached answer is reused for the
     * life of the panel.
     */
    private Boolean hasMasterPassword;
    private final JComponent warningLabel;

    public ChangeMasterPasswordPanel(ChangeAcceptor acceptor, PasswordStore store) {
        super(acceptor);
        passwordStore = store;
        ButtonGroup buttongroup = new ButtonGroup();
        changeRadio = new RadioButtonOption("Change master password", buttongroup);
        setNewRadio = new RadioButtonOption("Set new master password", buttongroup);
        currentPasswordField = new PasswordTextField("Current Master Password");
        newPasswordField = new PasswordTextField("New Master Password");
        retypePasswordField = new PasswordTextField("Retype New Master Password");
        warningLabel = ImageFactory.createWrappedText("When setting a new master password, all stored passwords and passphrases will be lost and need to be re-entered when required!", IconSet.getSystemFont(), 400);
        // Starts disabled; updateFields enables it whenever the change option is not selected.
        warningLabel.setEnabled(false);
        setTitle(PasswordTexts.getChangePasswordTitle());
        changeRadio.addListener(this);
        setNewRadio.addListener(this);
    }

    /**
     * Runs the checks in a fixed order: the current password (change mode only), then the store's
     * rules for the new password, then the retype match. The first failure throws an ItemException
     * tied to the field that needs correcting.
     */
    protected void doWork() throws ItemException {
        if (changeRadio.isSelected2()) {
            String s = currentPasswordField.getPassword();
            boolean flag = true;
            try {
                flag = !passwordStore.checkPassword(s);
            } catch (Exception exception) {
                // A store error while checking is reported against the current-password field,
                // with the error's message as the detail.
                throw new ItemException(currentPasswordField, "Please enter the correct current master password.", exception.getMessage());
            }
            if (flag) {
                throw new ItemException(currentPasswordField, "Please enter the correct current master password.", "The entered current password did not match.");
            }
        }
        String s1 = newPasswordField.getPassword();
        String s2 = retypePasswordField.getPassword();
        try {
            // The store's rules for the new password are applied before the retype check, and a
            // rejected password is reported with the store's own message.
            passwordStore.validatePassword(s1);
        } catch (Exception exception1) {
            throw new ItemException(newPasswordField, exception1.getMessage());
        }
        if (!s2.equals(s1)) {
            // Both fields are cleared on a mismatch, so the new password must be typed twice
            // again.
            newPasswordField.setValue(null);
            retypePasswordField.setValue(null);
            throw new ItemException(newPasswordField, "Please retype the new password two times.", "The entered new passwords did not match.");
        } else {
            return;
        }
    }

    public void onTargetChanged(ChangeEvent2 event) {
        // Any radio change re-evaluates which fields are enabled.
        updateFields();
    }

    protected JComponent createPanel() {
        FormLayoutBuilder layout = new FormLayoutBuilder();
        // The inner form holds the new password at row 0 and its retype at row 2, with a
        // related-row gap between them.
        layout.nextColumnIndex();
        layout.nextMinorColumnIndex();
        layout.nextResizeColumnIndex();
        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextRowIndex();
        layout.add(newPasswordField, 0, 0);
        layout.add(retypePasswordField, 2, 0);
        FormLayoutBuilder formlayoutbuilder1 = new FormLayoutBuilder();
        // Columns: an indent under the radio buttons, the field labels, a gap, the fields.
        formlayoutbuilder1.columnAt(DialogSpaces.getCurrent().getSectionSpacing());
        formlayoutbuilder1.nextColumnIndex();
        formlayoutbuilder1.nextMinorColumnIndex();
        formlayoutbuilder1.nextResizeColumnIndex();
        formlayoutbuilder1.nextRow();
        formlayoutbuilder1.nextRelatedRowIndex();
        formlayoutbuilder1.nextRowIndex();
        formlayoutbuilder1.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        formlayoutbuilder1.nextRow();
        formlayoutbuilder1.nextRelatedRowIndex();
        formlayoutbuilder1.nextRowIndex();
        formlayoutbuilder1.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        formlayoutbuilder1.nextRowIndex();
        // Each radio button spans all four columns, while the current-password editor and the
        // warning start at column 1, indented under their option.
        formlayoutbuilder1.add(changeRadio.getFieldComponent(), 0, 0, 1, 4, true, true, true, false);
        formlayoutbuilder1.addEditor(currentPasswordField, 2, 1);
        formlayoutbuilder1.add(setNewRadio.getFieldComponent(), 4, 0, 1, 4, true, true, true, false);
        formlayoutbuilder1.add(warningLabel, 6, 1, 1, 3);
        // The inner new-password form is placed after the last section gap, because both options
        // need a new password.
        formlayoutbuilder1.add(layout.getContainer(), 8, 0, 1, 4);
        return formlayoutbuilder1.getContainer();
    }

    protected void onShow() {
        super.onShow();
        // refresh2 runs before updateFields, which reads the radio's selection.
        changeRadio.refresh2();
        updateFields();
        // show(true) is called on the first enabled input: the current password when changing,
        // otherwise the new password.
        if (currentPasswordField.isEnabled()) {
            currentPasswordField.show(true);
        } else {
            newPasswordField.show(true);
        }
    }

    public String getCurrentPassword() {
        // Returns null in set-new mode, where no current password applies.
        return ((changeRadio.isSelected2()) ? (currentPasswordField.getPassword()) : (null));
    }

    public String getNewPassword() {
        return newPasswordField.getPassword();
    }

    private void updateFields() {
        // Queried only once. An I/O or security failure counts as a master password being present,
        // which keeps the current-password field enabled in change mode.
        if (hasMasterPassword == null) {
            try {
                hasMasterPassword = Boolean.valueOf(passwordStore.isPasswordRequired());
            } catch (IOException _ex) {
                hasMasterPassword = Boolean.TRUE;
            } catch (GeneralSecurityException _ex) {
                hasMasterPassword = Boolean.TRUE;
            }
        }
        boolean flag = changeRadio.isSelected2();
        // The current password can be edited only when the change option is chosen and a master
        // password exists.
        currentPasswordField.setEnabled(flag && hasMasterPassword.booleanValue());
        warningLabel.setEnabled(!flag);
    }
}
