/*
 * Credential editor with user name, password and save-password fields, which can be preceded by a
 * two-option preference built from the anonymous and user-name-and-password labels. When that
 * preference exists, the three fields are bound to its TRUE value. getUserName and storeTo then
 * treat the panel as having no user while the panel is disabled or the preference's isEnabled2 is
 * false. apply fills the fields from a name and a Callback3, storeTo hands them back, and
 * createPanel lays them out with or without the preference row.
 */
package talvatra;

import javax.swing.JComponent;

public final class UserNamePanel {
    private final BooleanPreference userField;
    private final TextFieldEditor userNameField;
    private final PasswordTextField passwordField;
    private final CheckBox saveCheckBox;

    private final ActionSource settings;
    private final ChangeAcceptor actionContext;

    /**
     * Panel-wide switch set by setEnabled; when false, getUserName returns null and storeTo passes
     * no password.
     */
    private boolean enabled = true;

    public UserNamePanel(String name, boolean withSave, ActionSource r) {
        settings = Guard.requireNonNull(r);
        actionContext = new ModelWrapper(r);
        // Null unless withSave is true; every later use checks it, and null selects the layout
        // without the preference row.
        userField = withSave ? BooleanPreference.create(name, RepositoryLabels.anonymousLabel(), RepositoryLabels.userNameAndPasswordLabel(), false) : null;
        userNameField = new TextFieldEditor(RepositoryLabels.userNameLabel());
        passwordField = new PasswordTextField(RepositoryLabels.passwordLabel());
        saveCheckBox = new CheckBox(ProfileTexts.savePasswordLabel());

        userNameField.setColumnCount(12);
        passwordField.setColumns2(12);

        if (userField != null) {
            Binder.bindCollection(userField, Boolean.TRUE,
                    new Toggle2[]{
                            Binder.ofComponent(userNameField),
                            Binder.ofComponent(passwordField),
                            Binder.ofComponent(saveCheckBox)
                    }
            );
        }
    }

    public String getUserName() {
        // Null signals no user, because the panel is disabled or the preference reports isEnabled2
        // false.
        if (!enabled || (userField != null && !userField.isEnabled2())) {
            return null;
        }
        return userNameField.getText();
    }

    public String requireUserName() throws ItemException {
        String s = getUserName();
        // Only an empty string is rejected; a null from getUserName is returned to the caller.
        if ("".equals(s)) {
            throw new ItemException(userNameField, "Please enter a valid user name.");
        }
        return s;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Passes the state on to the preference; the three fields are not changed here.
        if (userField != null) {
            userField.setEnabledState(enabled);
        }
    }

    public ChangeEvent2 getUserNameModel() {
        return userNameField;
    }

    public void storeTo(Callback3 yd) throws PasswordAccessCancelledException {
        // Without a user, the callback receives a null password and false for saving.
        if (!enabled || (userField != null && !userField.isEnabled2())) {
            yd.store(null, false, actionContext, settings);
        } else {
            // Passes the password text from AuthenticationUtils.getLabel and the save checkbox's
            // state.
            yd.store(AuthenticationUtils.getLabel(passwordField), saveCheckBox.isSelected4(), actionContext, settings);
        }
    }

    public void apply(String s, Callback3 yd) {
        // A null name clears every field and sets the preference false only when the preference
        // exists; without it, a null name takes the else branch and is written into the name
        // field.
        if (s == null && userField != null) {
            userField.setValue(false);
            userNameField.setText(null);
            passwordField.setValue(null);
            saveCheckBox.setSelected2(false);
        } else {
            if (userField != null) {
                userField.setValue(true);
            }
            userNameField.setText(s);
            // Fills the password from the callback's stored credentials; the save box then mirrors
            // yd.canCancel().
            AuthenticationUtils.applyCredentials(passwordField, yd, actionContext, settings);
            saveCheckBox.setSelected2(yd.canCancel());
        }
    }

    public JComponent createPanel(FlatItemList l) {
        if (userField != null) {
            return buildEditableLayout(l);
        } else {
            return buildReadOnlyLayout(l);
        }
    }

    public void registerItems(MnemonicAssigner ws1) {
        if (userField != null) {
            userField.registerItems(ws1);
        }
        ws1.addItem(userNameField);
        ws1.addItem(passwordField);
        ws1.addItem(saveCheckBox);
    }

    /**
     * Targets the name field while getEnteredText returns null, and the password field otherwise.
     */
    public void focusEmptyField() {
        if (userNameField.getEnteredText() == null)
            userNameField.show(true);
        else {
            passwordField.show(true);
        }
    }

    /**
     * Positions step by two: the preference at 0, name at 2, password at 4, and the checkbox at 6
     * in column index 2.
     */
    private JComponent buildEditableLayout(FlatItemList l) {
        FormLayoutBuilder qy1 = new FormLayoutBuilder();
        qy1.columnAt(0, l);
        qy1.addColumnGap();
        qy1.nextResizeColumnIndex();

        qy1.nextRowIndex();
        qy1.nextRelatedRowIndex();
        qy1.nextRowIndex();
        qy1.nextRelatedRowIndex();
        qy1.nextRowIndex();
        qy1.nextRelatedRowIndex();
        qy1.nextRowIndex();

        qy1.add(userField, 0, 0);
        qy1.add(userNameField, 2, 0);
        qy1.add(passwordField, 4, 0);

        qy1.add(saveCheckBox.getComponent(), 6, 2, true, true, true, false);

        return qy1.build();
    }


    /**
     * The same grid without the preference row, so each item sits two positions higher than in
     * buildEditableLayout.
     */
    private JComponent buildReadOnlyLayout(FlatItemList l) {
        FormLayoutBuilder qy1 = new FormLayoutBuilder();
        qy1.columnAt(0, l);
        qy1.addColumnGap();
        qy1.nextResizeColumnIndex();

        qy1.nextRowIndex();
        qy1.nextRelatedRowIndex();
        qy1.nextRowIndex();
        qy1.nextRelatedRowIndex();
        qy1.nextRowIndex();

        qy1.add(userNameField, 0, 0);
        qy1.add(passwordField, 2, 0);

        qy1.add(saveCheckBox.getComponent(), 4, 2, true, true, true, false);

        return qy1.build();
    }



    /**
     * Same as registerItems.
     */
    public void addTo(MnemonicAssigner ws1) {
        registerItems(ws1);
    }
}
