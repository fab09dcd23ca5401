/*
 * Dialog page for proxy credentials: a label shows the proxy's host and port, and a UserNamePanel
 * edits the user name and password. loadSettings fills both from ConnectionSettings and
 * saveSettings writes them back. doWork rejects the page through requireUserName.
 */
package talvatra;

import javax.swing.JComponent;

public final class ProxyLoginPanel extends AbstractPanel2 {
    private final Label proxyLabel;
    private final UserNamePanel loginPanel;

    public ProxyLoginPanel(ActionSource changeListener) {
        super(new ModelWrapper(changeListener));

        setTitle("Proxy Login");

        proxyLabel = Label.create("Proxy");

        loginPanel = new UserNamePanel(RepositoryLabels.loginLabel(), true, changeListener);
    }

    protected void doWork() throws ItemException {
        loginPanel.requireUserName();
    }

    protected JComponent createPanel() {
        final MnemonicAssigner group = MnemonicAssigner.create();
        loginPanel.registerItems(group);
        group.finish();

        final FlatItemList helpGroup = new FlatItemList();

        final FormLayoutBuilder builder = new FormLayoutBuilder();
        // Three columns and five rows. Content sits in rows 0, 2 and 4 with related gaps in rows 1
        // and 3, and the help text and the login panel span all three columns.
        builder.columnAt(0, helpGroup);
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        builder.add(ImageFactory.createWrappedText("Enter user name and password for accessing the proxy.", IconSet.getSystemFont(), 400), 0, 0, 1, 3);

        builder.addComponent(proxyLabel, 2, 0);
        builder.add(loginPanel.createPanel(helpGroup), 4, 0, 1, 3);

        return builder.getContainer();
    }

    protected void onShow() {
        super.onShow();

        loginPanel.focusEmptyField();
    }

    public void loadSettings(ConnectionSettings connectionSettings) {
        proxyLabel.setText(connectionSettings.getHost() + ":" + connectionSettings.getPort());
        loginPanel.apply(connectionSettings.getUser(), connectionSettings.getPassword());
    }

    public void saveSettings(ConnectionSettings connectionSettings) throws PasswordAccessCancelledException {
        // The user is written first, so if storing the password is cancelled, the new user name
        // has already been saved in the settings.
        connectionSettings.setUser(loginPanel.getUserName());
        loginPanel.storeTo(connectionSettings.getPassword());
    }
}
