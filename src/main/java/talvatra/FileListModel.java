/*
 * Stores an svn+ssh repository profile. Besides the inherited path, server and port, it keeps a
 * lazily created Credentials object, an SVN user name and a flag that puts the connector's login
 * name into the generated URL. visitFile writes and visitDirectory reads these three values under
 * the same keys, after the superclass handles its own.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class FileListModel extends RepositoryConfig {
    private Credentials connector;
    private String userName;
    private boolean addUserNameToUrl;

    FileListModel(Config context) {
        super(context);
    }

    public FileListModel(Config context, String path, String server, Integer port, boolean addUserNameToUrl) {
        super(context, path, server, port);
        this.addUserNameToUrl = addUserNameToUrl;
    }

    protected Handler3 createLocation() throws SVNException {
        // With the flag off, the user part is null; with it on, getConnector supplies the login
        // name and creates the connector if needed.
        return Handler3.create("svn+ssh", addUserNameToUrl ? getConnector().getLoginName() : null, getServer(),
                getPort(),
                getPath());
    }

    public Credentials getConnector() {
        // Created from the context on first access, so getConnector and getCredentials return a
        // non-null object.
        if (connector == null) {
            connector = new Credentials(getContext());
        }
        return connector;
    }

    public Credentials getCredentials() {
        return getConnector();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAddUserNameToUrl() {
        return addUserNameToUrl;
    }

    // The form RepositoryLocationPanel calls: its SSH option (prepend the login to the URL) is this flag.
    public boolean isUseTunnel() {
        return isAddUserNameToUrl();
    }

    public void visitFile(KeymapWriter store) throws KeywordSubstitutionException {
        super.visitFile(store);

        // Writes the field directly, so a connector that was never created is stored as null.
        store.setProperty("connector", connector, KeymapType.OBJECT_TYPE);
        store.setString("svnUserName", userName);

        store.setBoolean("addSshUsernameToURL", addUserNameToUrl);
    }

    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        super.visitDirectory(store);

        // Each read passes the current field value as its second argument, using the same keys as
        // visitFile.
        connector = (Credentials) store.getObject("connector", connector, KeymapType.OBJECT_TYPE);
        userName = store.getString("svnUserName", userName);

        addUserNameToUrl = store.getBoolean("addSshUsernameToURL", addUserNameToUrl);
    }
}
