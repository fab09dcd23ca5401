/*
 * Edits one proxy at a time in a form of name, host, port and login fields, alongside a table of
 * known proxies driven by an EditableListController. The controller talks back through the adapter
 * methods at the end: setValue loads a proxy into the form, compute saves the form into one,
 * accept checks its name and accepts always approves. setProxies must run before saveProxy is
 * given null or acceptsAll is called, because both read the repository profiles it stores.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

final class ProxySettingsPanel implements SelectionPolicy, ListItemEditor {

    private final TextFieldEditor nameField;

    private final TextFieldEditor hostField;

    private final IntegerRangeField portField;

    private final UserNamePanel credentials;

    private final SelectionController extensions;

    private final EditableListController controller;

    /**
     * Null until setProxies supplies it.
     */
    private RepositoryProfiles proxyScope;

    public ProxySettingsPanel(ActionSource reporter) {
        Guard.requireNonNull(reporter);

        List columnDescriptors = new ArrayList();
        columnDescriptors.add(new ConnectionNameColumn());
        columnDescriptors.add(new KeyedLabelProvider());
        extensions = SelectionController.refreshedOf(columnDescriptors);

        // The controller receives this panel in two argument positions, so its callbacks land on
        // the methods below.
        controller = RowAction.create(extensions.getModel(), this, new ModelWrapper(reporter), true, this);

        nameField = new TextFieldEditor("Name");
        hostField = new TextFieldEditor("Host");
        // The port is bounded to 0 through 65535, the full TCP port range.
        portField = IntegerRangeField.create("Port", 0, 65535);
        credentials = new UserNamePanel(RepositoryLabels.loginLabel(), true, reporter);
        extensions.setSelection(new ObservableList());
    }

    public void close() {
        this.nameField.setEnabled(true);
    }

    public void loadProxy(ConnectionSettings proxy) {
        this.nameField.setText(proxy.getName3());
        this.hostField.setText(proxy.getHost());
        this.portField.setValue(proxy.getPort());
        this.credentials.apply(proxy.getUser(), proxy.getPassword());
    }

    /**
     * A null proxy means a new one built from the profiles' settings. Name and host must be
     * non-empty, and each failure throws ItemException tied to that field. Name, host, port and
     * user are written before the password, so if password access is cancelled the proxy has
     * already been changed and the cancellation surfaces as an ItemException on the user name
     * model.
     */
    public ConnectionSettings saveProxy(ConnectionSettings proxy) throws ItemException {
        if (proxy == null) {
            proxy = new ConnectionSettings(this.proxyScope.getSettings());
        }

        String name = this.nameField.getNonEmptyText();
        if (name == null) {
            throw new ItemException(this.nameField, "Please enter a name");
        }

        String host = this.hostField.getNonEmptyText();
        if (host == null) {
            throw new ItemException(this.hostField, "Please enter the proxy host.");
        }

        int port = this.portField.getValue();

        proxy.setName(name);
        proxy.setHost(host);
        proxy.setPort(port);
        proxy.setUser(this.credentials.requireUserName());

        try {
            this.credentials.storeTo(proxy.getPassword());
        } catch (PasswordAccessCancelledException pcce) {
            throw new ItemException(this.credentials.getUserNameModel(), pcce.getMessage());
        }
        return proxy;
    }

    public void reset() {
        this.nameField.setText(null);
        this.hostField.setText(null);
        // A cleared form starts from port 3128 rather than 0.
        this.portField.setValue(3128);
        this.credentials.apply(null, null);
    }

    /**
     * Returns false as soon as any BaseUri profile uses a proxy in the collection; other profile
     * types are ignored, and an empty collection is accepted.
     */
    public boolean acceptsAll(Collection collection) {
        Iterator iterator = proxyScope.getProfiles().iterator();
        while (iterator.hasNext()) {
            RepositoryConfig profile = (RepositoryConfig) iterator.next();
            if (profile instanceof BaseUri) {
                if (collection.contains(((BaseUri) profile).getProxy())) {
                    return false;
                }
            }
        }
        return true;
    }

    public Collection getProxyNames() {
        // The wrapper is a read-only view of the live selection list, so later changes to that
        // list show through it.
        return Collections.unmodifiableList(this.extensions.getSelection());
    }

    public ObservableList getSelection() {
        return this.extensions.getSelection();
    }

    public void setProxies(Set proxies, RepositoryProfiles repositoryProfiles) {
        // Clearing and refilling keeps the same list object, so views already returned by
        // getProxyNames stay current.
        extensions.getSelection().clear();
        extensions.getSelection().addAll(proxies);
        this.proxyScope = repositoryProfiles;
    }

    public void validateName(ConnectionSettings proxy) throws ItemException {
        String name = this.nameField.getNonEmptyText();

        // null is handled in saveProxy
        if (name == null) {
            return;
        }

        // Throws only when the given proxy's own name equals the entered text.
        if (proxy.getName3().equals(name)) {
            throw new ItemException(this.nameField, "There already exists a proxy with name " + name + ".");
        }
    }

    public boolean isValid(ConnectionSettings proxy) {
        return true;
    }

    public void refreshView() {
        this.controller.getSelectionModel().refresh();
    }

    /**
     * These four checks return true whatever the state.
     */
    public boolean isSingle() {
        return true;
    }

    public boolean isMultiple() {
        return true;
    }

    public boolean isEmpty() {
        return true;
    }

    public boolean isAll() {
        return true;
    }

    /**
     * Mnemonics are registered for every editor before finish is called. The four row steps,
     * separated by three related-row steps, line up with the editors placed at 0, 2, 4 and 6
     * below.
     */
    public JComponent createComponent() {
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        mnemonics.addEditor(this.nameField);
        mnemonics.addEditor(this.hostField);
        mnemonics.addEditor(this.portField.getField());
        this.credentials.registerItems(mnemonics);
        mnemonics.finish();

        FlatItemList builder = new FlatItemList();

        FormLayoutBuilder layout = new FormLayoutBuilder();
        layout.columnAt(0, builder);
        layout.nextMinorColumnIndex();
        layout.nextResizeColumnIndex();

        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextRowIndex();

        layout.place(this.nameField, 0, 0);
        layout.place(this.hostField, 2, 0);
        layout.addEditor(this.portField.getModel(), 4, 0);
        layout.add(this.credentials.createPanel(builder), 6, 0, 1, 3);

        TableScrollPane table = TableScrollPane.createPlain(this.controller.getTable());
        // The proxy table is fixed at 400 wide and 120 high, beside the form built above.
        table.setFixedWidth(400);
        table.setHeight(120);
        ButtonBarLayout layout2 = new ButtonBarLayout(table, layout.build(), this.controller);
        return layout2.buildPanel();
    }

    public Object compute(Object object) throws ItemException {
        return saveProxy((ConnectionSettings) object);
    }

    public void setValue(Object object) {
        loadProxy((ConnectionSettings) object);
    }

    public void accept(Object object) throws ItemException {
        validateName((ConnectionSettings) object);
    }

    public boolean accepts(Object object) {
        return isValid((ConnectionSettings) object);
    }
}
