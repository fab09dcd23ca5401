/*
 * Edits SSH login credentials with one of three authentication methods: a password, a private key
 * file with passphrase, or a named tunnel. The three method options are shared constants compared
 * by identity, and each one keys a card in authCards that holds its fields. loadCredentials copies
 * a credentials object into the fields and selects the matching method. saveCredentials validates
 * the fields and writes a new authentication model back. buildPanel must run before the cards
 * exist, because the constructor only creates the controls; refreshRepositories fills the tunnel
 * list from TunnelSettings.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComponent;

/** Panel for specifying authentication settings. */
public final class SshAuthenticationPanel {

    /**
     * The code below compares the selector's value to these constants with ==, so the same
     * instances must be the ones added as options.
     */
    private static final Named passwordAuth = new RuleFilter(SshMessages.passwordLabel(),"password");
    private static final Named publicKeyAuth = new RuleFilter(SshMessages.publicKeyAuthLabel(),"public-key");
    private static final Named tunnelAuth = new RuleFilter(SshMessages.tunnelLabel(),"tunnel");

    private final FieldPanel hostInput;

    private final ActionButton authSelector;
    private final ComponentRegistry authCards;

    private final PasswordTextField passwordInput;

    private final CheckBox passwordSource;

    private final FileChooserField keyFile;

    private final PasswordTextField keyPassphrase;

    private final CheckBox keyFileField;

    private final ModeSelector tunnelSelector;

    private final TunnelSettings repositories;
    private final ActionSource context;
    private final ChangeAcceptor clientFactory;


    public SshAuthenticationPanel(TunnelSettings repositories, ActionSource activeFrameProvider) {
        this.repositories = repositories;
        this.context = Guard.requireNonNull(activeFrameProvider);
        // This ModelWrapper around the frame provider is passed, together with context, to every
        // credential store and apply call.
        this.clientFactory = new ModelWrapper(activeFrameProvider);

        this.hostInput = new TextFieldEditor(SshMessages.loginNameLabel());

        //----- Host Authentication

        this.authSelector = ActionButton.create(SshMessages.authenticationTitle());

        this.authSelector.addOption(passwordAuth);
        this.authSelector.addOption(publicKeyAuth);
        this.authSelector.addOption(tunnelAuth);

        this.passwordInput = new PasswordTextField(SshMessages.passwordLabelAlt());
        this.passwordSource = new CheckBox(ProfileTexts.savePasswordLabel());

        this.keyFile = new FileChooserField(SshMessages.privateKeyFileLabel(), FileChooserBase.create(null,null,null),
                activeFrameProvider);
        this.keyPassphrase = new PasswordTextField(SshMessages.passphraseLabel());
        this.keyFileField = new CheckBox(ProfileTexts.savePassphraseLabel());

        this.keyFile.setColumns(30);


        //----- Tunnel Authentication

        this.tunnelSelector = new ModeSelector(ProfileTexts.tunnelLabel());
        this.tunnelSelector.installRenderer();


        //-----

        this.authCards = new ComponentRegistry();
    }

    /**
     * Updates the enablement state of all controls based on the given state.
     *
     * @param state the state to update the controls to
     */
    public void setEnabled(boolean state) {
        // Every input control follows the flag; the card container itself is not touched.
        this.hostInput.setEnabledState(state);
        this.authSelector.setEnabledState(state);
        this.passwordInput.setEnabledState(state);
        this.passwordSource.setEnabledState(state);
        this.keyFile.setEnabledState(state);
        this.keyPassphrase.setEnabledState(state);
        this.keyFileField.setEnabledState(state);
        this.tunnelSelector.setEnabledState(state);
    }

    /**
     * Sets the text shown in the login name field.
     *
     * @param host the text to display
     */
    public void setHost(String host) {
        this.hostInput.setText2(host);
    }

    /**
     * Loads the given credentials into the view.
     *
     * @param credentials the credentials to load
     */
    public void loadCredentials(Credentials credentials) {
        this.hostInput.setText2(credentials.getLoginName());

        // The model's runtime type decides which card and fields are filled. Any other type,
        // including null, raises UnexpectedStateException.
        final FlagCallback auth = credentials.getAuthentication();

        if (auth instanceof MergeModel) {
            final MergeModel data = (MergeModel)auth;

            final Callback3 password = data.getPassword();
            AuthenticationUtils.applyCredentials(this.passwordInput, password, clientFactory, context);
            // The save-password box mirrors the stored password's canCancel() result.
            this.passwordSource.setSelected2(password.canCancel());

            this.authSelector.select(passwordAuth);
        }
        else if (auth instanceof ConflictModel) {
            final ConflictModel data = (ConflictModel)auth;

            this.keyFile.setSelectedFile(data.getPrivateKeyFile());

            final Callback3 passphrase = data.getPassphrase();
            AuthenticationUtils.applyCredentials(this.keyPassphrase, passphrase, clientFactory, context);
            this.keyFileField.setSelected2(passphrase.canCancel());

            this.authSelector.select(publicKeyAuth);
        }
        else if (auth instanceof EmptyModel) {
            final EmptyModel data = (EmptyModel)auth;

            // Tunnel credentials carry no secret, so only the tunnel item is shown.
            this.authSelector.select(tunnelAuth);
            this.tunnelSelector.setSelectedItem3(data.getTunnel());
        }
        else throw new UnexpectedStateException();
    }


    /**
     * Save the contents of the view to the given credentials object.
     *
     * @param credentials the credentials to store the content in
     * @throws ItemException if some of the data entered is invalid
     */
    public void saveCredentials(Credentials credentials) throws ItemException {
        // A missing or empty login name stops the save before anything is written. Otherwise the
        // name is stored before the method is checked, so a later failure leaves the new login
        // name in place.
        final String loginName = this.hostInput.getNonEmptyText();

        if (loginName == null)
            throw new ItemException(this.hostInput, SshMessages.userNameMessage());

        credentials.setLoginName(loginName);


        final Named authType = (Named) this.authSelector.getValue();

        if (authType == passwordAuth) {
            final MergeModel data = new MergeModel(credentials.getOwner());

            try {
                // The field's text is stored together with the save flag. A cancelled password
                // access becomes an ItemException on the password field, so the form can point at
                // it.
                data.getPassword().store(AuthenticationUtils.getLabel(this.passwordInput),
                    this.passwordSource.isSelected4(), clientFactory, context);
            }
            catch (PasswordAccessCancelledException ex) {
                throw new ItemException(this.passwordInput, ex.getMessage());
            }

            credentials.setAuthentication(data);
        }
        else if (authType == publicKeyAuth) {
            final ConflictModel data = new ConflictModel(credentials.getOwner());

            final File keyFileNameString = this.keyFile.getSelectedFile();
            // The key file must be chosen and must exist on disk at save time; otherwise no
            // authentication is set on the credentials.
            if (keyFileNameString == null || !keyFileNameString.exists())
                throw new ItemException(this.keyFile, SshMessages.invalidKeyFileMessage());

            data.setPrivateKeyFile(keyFileNameString );

            try {
                data.getPassphrase().store(AuthenticationUtils.getLabel(this.keyPassphrase), this.keyFileField.isSelected4(),
                    clientFactory, context);
            }
            catch (PasswordAccessCancelledException ex) {
                throw new ItemException(this.passwordInput, ex.getMessage());
            }

            credentials.setAuthentication(data);
        }
        else if (authType == tunnelAuth) {
            final EmptyModel data = new EmptyModel();

            // The new model is set on the credentials before the tunnel check, so a missing tunnel
            // leaves an EmptyModel without a tunnel on them.
            credentials.setAuthentication(data);

            final CommandConfig tunnel = (CommandConfig)this.tunnelSelector.getSelectedItem();
            if (tunnel == null)
                throw new ItemException(this.tunnelSelector, "Please select a tunnel");

            data.setTunnel(tunnel);
        }
        else throw new UnexpectedStateException();
    }

    public JComponent buildPanel(FlatItemList cardBuilder) {

        // The three cards are built first and registered under their options. The listener is
        // attached before password is selected and its card shown.
        final JComponent hostPanel = buildHostPanel(cardBuilder);
        final JComponent keyPanel = buildKeyPanel(cardBuilder);
        final JComponent tunnelPanel = buildTunnelPanel(cardBuilder);

        this.authCards.register(hostPanel, passwordAuth);
        this.authCards.register(keyPanel, publicKeyAuth);
        this.authCards.register(tunnelPanel, tunnelAuth);

        final EventHandlerAdapter eventAdapter = new EventHandlerAdapter(this);

        this.authSelector.addListener(eventAdapter);

        this.authSelector.select(passwordAuth);
        showSelectedAuth();

        // Mnemonics are assigned across all fields, including those on hidden cards, and fixed by
        // finish() once registration is done.
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        registerSettings(assigner);
        assigner.finish();


        final FormLayoutBuilder b = new FormLayoutBuilder();
        b.columnAt(0, cardBuilder);
        b.nextMinorColumnIndex();
        b.nextResizeColumnIndex();
        b.nextRowIndex();
        b.addRowGap();
        b.nextRowIndex();
        b.addRowGap();
        b.nextResizeRowIndex();

        // Host field, selector and card view are added in that order at the positions prepared by
        // the column and row calls above; the card view also takes the span arguments 1 and 3.
        b.add(this.hostInput, 0, 0);
        b.add(this.authSelector, 2, 0);
        b.add(this.authCards.getView(), 4, 0, 1, 3);

        return b.getContainer();
    }

    /**
     * Registration order is the order in which the assigner sees the fields, starting with the
     * login field and the method selector.
     */
    public void registerSettings(MnemonicAssigner assigner) {
        assigner.addEditor(this.hostInput);

        this.authSelector.assignMnemonics(assigner);

        assigner.addEditor(this.passwordInput);
        assigner.addEditor(this.passwordSource);
        assigner.addEditor(this.keyFile);
        assigner.addEditor(this.keyPassphrase);
        assigner.addEditor(this.keyFileField);
        assigner.addEditor(this.tunnelSelector);
    }

    /**
     * Sets the invalid flag on those fields that are invalid (currently empty) and that need the user to fill in
     * some valid content.
     */
    public void markInvalidFields() {
        // Flags at most one field: the login name if it is empty, otherwise the field of the
        // selected method.
        if (this.hostInput.getNonEmptyText() == null)
            this.hostInput.show(true);
        else {
            final Named authType = (Named) this.authSelector.getValue();
            // The password field is flagged whatever its content.
            if (authType == passwordAuth)
                this.passwordInput.show(true);
            else if (authType == publicKeyAuth) {
                // Once a key file is chosen, the passphrase is flagged instead.
                if (this.keyFile.getSelectedFile() == null)
                    this.keyFile.show(true);
                else
                    this.keyPassphrase.show(true);
            }
            else if (authType == tunnelAuth)
                this.tunnelSelector.show(true);
        }
    }

    /**
     * Updates all the controls that show the repositories to the current contents of the {@link talvatra.TunnelSettings}.
     */
    public void refreshRepositories() {
        // Sorts a copy with Named.EMPTY as the comparator, leaving the TunnelSettings' own
        // collection in its order.
        final ArrayList names = new ArrayList(this.repositories.getTunnels());
        Collections.sort(names, Named.EMPTY);

        this.tunnelSelector.setItems(names);
    }


    //----- Card Panel

    private JComponent buildHostPanel(FlatItemList cardBuilder) {
        final FormLayoutBuilder b = new FormLayoutBuilder();
        b.columnAt(0, cardBuilder);
        b.nextMinorColumnIndex();
        b.nextResizeColumnIndex();
        b.nextRowIndex();
        b.addRowGap();
        b.nextRowIndex();
        b.add(this.passwordInput, 0, 0);
        final JComponent srcComp = this.passwordSource.getFieldComponent();
        // The save checkbox is added as a bare component through addAligned, not as a labelled
        // field like the password input.
        b.addAligned(srcComp, 2, 2, 1, 1, true, true, true, false);

        return b.getContainer();
    }

    private JComponent buildKeyPanel(FlatItemList cardBuilder) {
        final FormLayoutBuilder b = new FormLayoutBuilder();
        b.columnAt(0, cardBuilder);
        b.nextMinorColumnIndex();
        b.nextResizeColumnIndex();
        b.nextRowIndex();
        b.addRowGap();
        b.nextRowIndex();
        b.addRowGap();
        b.nextRowIndex();
        b.add(this.keyFile, 0, 0);
        b.add(this.keyPassphrase, 2, 0);
        final JComponent srcComp = this.keyFileField.getFieldComponent();
        // Same pattern as the password card, one row further down because of the extra passphrase
        // row.
        b.addAligned(srcComp, 4, 2, 1, 1, true, true, true, false);

        return b.getContainer();
    }

    private JComponent buildTunnelPanel(FlatItemList cardBuilder) {
        final FormLayoutBuilder b = new FormLayoutBuilder();
        b.columnAt(0, cardBuilder);
        b.nextMinorColumnIndex();
        b.nextResizeColumnIndex();
        b.nextRowIndex();
        b.add(this.tunnelSelector, 0, 0);

        return b.getContainer();
    }


    private void showSelectedAuth() {
        // Hands the currently selected option to authCards.unregister. buildPanel calls it once,
        // and same-package code can reach it through showAuthFor.
        authCards.unregister(authSelector.getValue());
    }

    /**
     * Package-level access to showSelectedAuth for code that holds a panel reference.
     */
    static void showAuthFor(SshAuthenticationPanel panel){
        panel.showSelectedAuth();
    }

}
