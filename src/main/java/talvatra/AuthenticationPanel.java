package talvatra;

import javax.swing.JComponent;

/**
 * The svn+ssh connection settings: login name and authentication (password or private key),
 * edited with an SshAuthenticationPanel.
 */
final class AuthenticationPanel extends PanelFactory {
    private final SshAuthenticationPanel auth;

    public AuthenticationPanel(TunnelSettings tunnelSettings, ActionSource owner) {
        auth = new SshAuthenticationPanel(tunnelSettings, owner);
    }

    public JComponent createPanel(FlatItemList group, boolean tabbedPan) {
        return auth.buildPanel(group);
    }

    /**
     * There is no extra part for svn+ssh.
     */
    public JComponent createComponent() {
        return null;
    }

    public void load(FileListModel settings) {
        auth.refreshRepositories();
        auth.loadCredentials(settings.getConnector());
    }

    public void save(FileListModel settings) throws ItemException {
        auth.saveCredentials(settings.getConnector());
    }

    /**
     * Sets the login name, e.g. the user name taken from an svn+ssh URL.
     */
    public void setUser(String name) {
        auth.setHost(name);
    }

    public void setEnabled(boolean isEnabled) {
        auth.setEnabled(isEnabled);
    }

    public void addTo(MnemonicAssigner ws) {
        auth.registerSettings(ws);
    }

    public void dispose() {
    }

    /**
     * Writes the panel into the location, which must be a FileListModel.
     */
    public void load(RepositoryConfig location) throws ItemException {
        save((FileListModel) location);
    }

    /**
     * Fills the panel from the location, which must be a FileListModel.
     */
    public void bind(RepositoryConfig location) {
        load((FileListModel) location);
    }
}
