/*
 * Builds a form for a repository URL from a protocol selector, server, path and port fields and an
 * SSH tunnel checkbox, and turns those entries into a RepositoryConfig. Values come in through
 * showLocation or applyLocation, which both go to populateFields. They leave through
 * createLocation: accept, and validate through it, pass the result to the location handler, and
 * save passes it to the location listener. The panel listens to its own protocol selector, so
 * every protocol change reruns updateSshState and the checkbox follows the chosen protocol.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.tmatesoft.svn.core.SVNException;

/**
 * Edits a repository URL field by field (protocol, server, path, port) and checks it as a whole.
 */
final class RepositoryLocationPanel extends AbstractPanel implements ChangeSetListener {
    /**
     * Holds the four protocol types added in the constructor; createLocation picks both the config
     * class and the URL scheme from its current value.
     */
    private final ActionButton protocolSelector;
    private final TextFieldEditor hostField;
    private final TextFieldEditor pathField;
    /**
     * Its Integer value is the port given to each Handler3.create check and to the built config.
     */
    private final RevisionOptionsPanel portField;
    private final CheckBox sshTunnelOption;

    /**
     * Supplies the settings passed to whichever config createLocation builds.
     */
    private final RepositoryProfiles sessionFactory;
    /**
     * Receives the built location in accept, except for a tunnelled svn+ssh location.
     */
    private final TwoWayOperation locationHandler;
    private final RepositoryPanel locationListener;
    /**
     * Receives the user info of a svn+ssh URL as the key path when fields are populated.
     */
    private final ViewPanel sshKeyHandler;
    private final JComponent panel;
    private final ActionSource owner;

    public RepositoryLocationPanel(final RepositoryProfiles sessionFactory,
                                   final TwoWayOperation locationHandler,
                                   final RepositoryPanel locationListener,
                                   final ViewPanel sshKeyHandler,
                                   final ActionSource owner) {
        super(ProfileTexts.locationLabel());

        this.locationHandler = locationHandler;
        this.sessionFactory = sessionFactory;
        this.locationListener = locationListener;
        this.sshKeyHandler = sshKeyHandler;
        this.owner = owner;

        // This list is shared: the protocol selector is created with it, and buildPanel then lays
        // it out in row 0.
        final FlatItemList components = new FlatItemList();

        this.protocolSelector = ActionButton.create(ProfileTexts.protocolLabel(), components);
        this.hostField = new TextFieldEditor(ProfileTexts.serverNameLabel());
        this.pathField = new TextFieldEditor(ProfileTexts.repositoryPathLabel());
        this.portField = new RevisionOptionsPanel();
        this.sshTunnelOption = new CheckBox(ProfileTexts.prependSshLoginLabel());

        // These are the only protocols createLocation and populateFields branch on.
        this.protocolSelector.addProtocol(ProtocolType.HTTP);
        this.protocolSelector.addProtocol(ProtocolType.HTTPS);
        this.protocolSelector.addProtocol(ProtocolType.SVN);
        this.protocolSelector.addProtocol(ProtocolType.SVN_SSH);

        this.panel = buildPanel(components);
        this.protocolSelector.addListener(this);

        // The SSH tunnel option is synced with the protocol chosen at start.
        updateSshState();
    }

    public JComponent getComponent() {
        return this.panel;
    }

    public void onStateChanged(final ChangeEvent2 changeEvent2) {
        updateSshState();
    }

    // The forms the listener and the page base call: onTargetChanged is onStateChanged, validate
    // is accept.
    public void onTargetChanged(final ChangeEvent2 changeEvent2) {
        onStateChanged(changeEvent2);
    }

    public void validate() throws ItemException {
        accept();
    }

    /**
     * After the base class loads the page, input focus goes to the server name field.
     */
    public void load(final ItemPage dialogContext) {
        super.load(dialogContext);
        this.hostField.focus(true);
    }

    /**
     * Errors from createLocation carry the field that failed, so the caller can point at it.
     */
    public void accept() throws ItemException {
        final RepositoryConfig repositoryConfig = createLocation();
        // A svn+ssh location with the tunnel option on is not applied to the handler.
        if (repositoryConfig instanceof FileListModel && ((FileListModel) repositoryConfig).isUseTunnel()) {
            return;
        }
        this.locationHandler.apply(repositoryConfig, null, null);
    }

    /**
     * Invalid input surfaces as an unchecked AppException, so the selection is updated only for a
     * location that builds.
     */
    public void save(final ItemPage dialogContext) {
        RepositoryConfig repositoryConfig;
        try {
            repositoryConfig = createLocation();
        } catch (ItemException su) {
            throw new UnexpectedStateException();
        }
        // Reached only when createLocation succeeded, so the listener never gets a half-built
        // location.
        this.locationListener.setSelection(repositoryConfig);
        super.save(dialogContext);
    }

    public void showLocation(final RepositoryConfig repositoryConfig) {
        populateFields(repositoryConfig.getLocation());
    }

    private ConfirmableAction createHelpAction() {
        // The help action gets this panel as its context.
        final ConfirmableAction helpAction = new HelpActionImpl(this);
        helpAction.setName(ProfileTexts.enterUrlTitle());
        return helpAction;
    }

    private JComponent buildPanel(final FlatItemList panel) {
        // Every control with a label is registered with one mnemonic assigner, and finish is
        // called only after the last one is added.
        final JButton button = ActionComponentFactory2.createButton(createHelpAction());
        final MnemonicAssigner editorGroup = MnemonicAssigner.create();
        editorGroup.addEditor(this.hostField);
        editorGroup.addEditor(this.pathField);
        this.protocolSelector.registerWith(editorGroup);
        this.portField.registerOptions(editorGroup);
        editorGroup.addButton(this.sshTunnelOption);
        editorGroup.addButton(button);
        editorGroup.finish();

        final FlatItemList panel2 = new FlatItemList();
        final FormLayoutBuilder layoutBuilder = new FormLayoutBuilder();
        layoutBuilder.columnAt(0, panel2);
        layoutBuilder.nextColumnIndex();
        layoutBuilder.addColumnGap();
        layoutBuilder.nextResizeColumnIndex();
        layoutBuilder.nextColumnIndex();
        layoutBuilder.rowAt(0, panel);
        layoutBuilder.stretchRowAt(DialogSpaces.getCurrent().getRelatedSpacing());
        layoutBuilder.addRowGap();
        layoutBuilder.nextRowIndex();
        layoutBuilder.addRowGap();
        layoutBuilder.nextRowIndex();
        layoutBuilder.addRowGap();
        layoutBuilder.nextRowIndex();
        layoutBuilder.addRowGap();
        layoutBuilder.nextRowIndex();
        layoutBuilder.add(this.protocolSelector, 0, 0, 2, 1);
        layoutBuilder.add(button, 0, 4, 2, 1, true, true, false, true);
        layoutBuilder.add(this.sshTunnelOption, 3, 2);
        layoutBuilder.add(this.hostField, 5, 0, 1, 3);
        layoutBuilder.add(this.pathField, 7, 0, 1, 3);
        layoutBuilder.add(this.portField, 9, 0, 1, 3);
        return layoutBuilder.getContainer();
    }

    /**
     * The host and the path are each checked alone inside a placeholder svn URL, so an error
     * points at the right field. The full URL is checked last, with the chosen scheme.
     */
    private RepositoryConfig createLocation() throws ItemException {
        final String host = this.hostField.getText();
        // Only a null host is rejected here; other host checks follow in the try block below.
        if (host == null) {
            throw new ItemException(this.hostField, ProfileTexts.serverNameHint());
        }

        final String path = this.pathField.getRawText();
        final Integer port = this.portField.getValue();

        try {
            // a server name must not contain '/'
            if (host.indexOf(47) >= 0) {
                throw new ItemException(this.hostField, ProfileTexts.invalidServerMessage());
            }
            // The root path "/" is used so that only the host and port decide this check.
            Handler3.create("svn", null, host, port, "/");
        } catch (SVNException e) {
            throw new ItemException(this.hostField, ProfileTexts.invalidServerMessage());
        }
        try {
            // A fixed host is used so that only the path decides this check.
            Handler3.create("svn", null, "localhost", port, path);
        } catch (SVNException e) {
            throw new ItemException(this.pathField, ProfileTexts.invalidPathMessage());
        }

        final String scheme;
        final RepositoryConfig config;
        // The same branch fixes the scheme string that the final whole-URL check below uses.
        if (this.protocolSelector.getProtocol() == ProtocolType.HTTP) {
            config = new HttpLocation(this.sessionFactory.getSettings(), host, path, port, null);
            scheme = "http";
        } else if (this.protocolSelector.getProtocol() == ProtocolType.HTTPS) {
            config = new DiffModel3(this.sessionFactory.getSettings(), host, path, port, null);
            scheme = "https";
        } else if (this.protocolSelector.getProtocol() == ProtocolType.SVN) {
            config = new SvnLocation(this.sessionFactory.getSettings(), host, path, port, null);
            scheme = "svn";
        } else if (this.protocolSelector.getProtocol() == ProtocolType.SVN_SSH) {
            // Only the svn+ssh branch reads the tunnel option; the other configs are built with
            // null in that place.
            final boolean useTunnel = this.sshTunnelOption.isSelected();
            config = new FileListModel(this.sessionFactory.getSettings(), host, path, port, useTunnel);
            scheme = "svn+ssh";
        } else {
            // Reached only for a protocol outside the four added in the constructor.
            throw new UnexpectedStateException();
        }

        // Each part has passed alone, so a failure here comes from the combination and is reported
        // on the protocol selector.
        try {
            Handler3.create(scheme, null, host, port, path);
        } catch (SVNException e) {
            throw new ItemException(this.protocolSelector, ProfileTexts.invalidInfoMessage());
        }

        return config;
    }

    /**
     * Any unknown scheme shows as HTTP. The tunnel option is ticked only when a svn+ssh URL
     * carries a key path.
     */
    private void populateFields(final Handler3 v) {
        if (v.getScheme().equals("http")) {
            this.protocolSelector.setSelectedItem((Object) ProtocolType.HTTP);
        } else if (v.getScheme().equals("https")) {
            this.protocolSelector.setSelectedItem((Object) ProtocolType.HTTPS);
        } else if (v.getScheme().equals("svn")) {
            this.protocolSelector.setSelectedItem((Object) ProtocolType.SVN);
        } else if (v.getScheme().equals("svn+ssh")) {
            this.protocolSelector.setSelectedItem((Object) ProtocolType.SVN_SSH);
            // A null user info means no key path, so the tunnel option is left unticked.
            final String keyPath = v.getUserInfo();
            this.sshKeyHandler.setKeyPath(keyPath);
            this.sshTunnelOption.setSelected(keyPath != null);
        } else {
            this.protocolSelector.setSelectedItem((Object) ProtocolType.HTTP);
        }

        // The fields are filled after the protocol is chosen, whatever scheme matched.
        this.hostField.setValue(v.getHost());
        this.portField.setValue(v.getPort());
        this.pathField.setValue(v.getPath());

        // Called last so the tunnel option's enabled state matches the protocol just selected, and
        // the option is cleared if that protocol is not svn+ssh.
        updateSshState();
    }

    /**
     * Outside svn+ssh the tunnel option is both disabled and cleared, so a hidden tick can't reach
     * createLocation.
     */
    private void updateSshState() {
        final boolean svnSsh = this.protocolSelector.getProtocol() == ProtocolType.SVN_SSH;
        this.sshTunnelOption.setEnabledState(svnSsh);
        if (!svnSsh) {
            this.sshTunnelOption.setSelected(false);
        }
    }

    /**
     * Static accessors let code outside the instance read the owner, reload the fields from a URL
     * and reach the server name editor.
     */
    static ActionSource getOwner(final RepositoryLocationPanel repositoryLocationPanel) {
        return repositoryLocationPanel.owner;
    }

    static void applyLocation(final RepositoryLocationPanel repositoryLocationPanel, final Handler3 v) {
        repositoryLocationPanel.populateFields(v);
    }

    static JTextComponent getEditor(final RepositoryLocationPanel repositoryLocationPanel) {
        return repositoryLocationPanel.hostField.getTextComponent();
    }
}
