/*
 * Login form for a repository that needs credentials. It shows a wrapped description, the
 * repository location, and user name and password fields prefilled from the given settings. doWork
 * refuses to proceed without a user name, and loadFrom writes the entered values back to the
 * settings.
 */
package talvatra;

import javax.swing.JComponent;

final class RepositoryLoginPanel extends AbstractPanel2 {
    public RepositoryLoginPanel(AuthenticatedSettings settings, String info, ActionSource source) {
        super(new ModelWrapper(source));
        // Both settings and info are required; these checks run before any component is built.
        Guard.requireNonNull(settings);
        Guard.requireNonNull(info);

        titleLabel = Label.create("Repository");
        credentialsPanel = new UserNamePanel(RepositoryLabels.loginLabel(), false, source);

        descriptionPanel = ImageFactory.createWrappedText(info, IconSet.getSystemFont(), 400);

        setTitle("Login");
        // The label starts as "Repository" and is replaced right away by the location text from
        // the settings.
        titleLabel.setText(settings.getLocationText());
        credentialsPanel.apply(settings.getUsername(), settings.getPassword());
    }

    protected void doWork() throws ItemException {
        credentialsPanel.requireUserName();
    }

    protected JComponent createPanel() {
        // Mnemonics are registered for the credential fields and finished before the form is
        // assembled.
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        credentialsPanel.registerItems(mnemonics);
        mnemonics.finish();

        FlatItemList props = new FlatItemList();
        FormLayoutBuilder layout = new FormLayoutBuilder();
        layout.columnAt(0, props);
        layout.nextMinorColumnIndex();

        layout.nextResizeColumnIndex();
        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextRowIndex();
        layout.add(descriptionPanel, 0, 0, 1, 3);
        layout.add(titleLabel, 2, 0);
        layout.add(credentialsPanel.createPanel(props), 4, 0, 1, 3);
        return layout.getContainer();
    }

    /**
     * The focus moves to the first empty credentials field after the base has shown the panel.
     */
    protected void onShow() {
        super.onShow();
        credentialsPanel.focusEmptyField();
    }

    /**
     * target must be an AuthenticatedSettings, or ClassCastException is thrown. The user name and
     * the password go from the panel to the target.
     */
    public void loadFrom(RepositoryConfig target) throws PasswordAccessCancelledException {
        AuthenticatedSettings location = (AuthenticatedSettings) target;
        location.setUsername(credentialsPanel.getUserName());
        credentialsPanel.storeTo(location.getPassword());
    }

    private final Label titleLabel;
    private final UserNamePanel credentialsPanel;
    private final JComponent descriptionPanel;
}
