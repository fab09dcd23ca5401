/*
 * Base for a persisted repository entry that holds the server, path, port, an optional display
 * name and a text encoding. Subclasses build the repository location from these fields in
 * createLocation. getLocation and getLocationText derive it anew on every call, and getName falls
 * back to that text when no name is set. visitFile and visitDirectory save and restore the fields
 * under keys named after them.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public abstract class RepositoryConfig implements Handler2, Named {

    /**
     * Handed out through getLock for callers to synchronize on; no method here locks it.
     */
    private final Object lock = new Object();

    private final Config context;

    private String server;
    private String path;
    private Integer port;
    private String name;
    private String textFileEncoding;


    protected abstract Handler3 createLocation() throws SVNException;

    protected RepositoryConfig(Config context) {
        this.context = context;
    }

    protected RepositoryConfig(Config context, String server, String path, Integer port) {
        this.context = context;
        this.server = server;
        // Adds a leading slash when it is missing, so "repo/trunk" becomes "/repo/trunk". A null
        // path throws NullPointerException.
        this.path = path.startsWith("/") ? path : new StringBuffer().append("/").append(path).toString();
        this.port = port;
    }

    /**
     * Returns the stored name, or the location text when no name is set; getName2 returns the raw
     * name, which may be null.
     */
    public final String getName() {
        return name != null ? name : getLocationText();
    }

    public final Object getLock() {
        return lock;
    }

    public final String getLocationText() {
        return RevisionLabelFormatter.INSTANCE.labelOf(getLocation());
    }

    public final Handler3 getLocation() {
        try {
            // The location is rebuilt on each call, and a checked SVNException becomes an
            // unchecked UnexpectedStateException.
            return createLocation();
        } catch (SVNException e) {
            throw new UnexpectedStateException(e);
        }
    }

    public final String getServer() {
        return server;
    }

    protected final String getPath() {
        return path;
    }

    /**
     * Unlike the constructor, stores the path as given without adding a leading slash, and so does
     * visitDirectory.
     */
    public final void setPath(String path) {
        this.path = path;
    }

    public final Integer getPort() {
        return port;
    }

    public final String getName2() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    protected final Config getContext() {
        return context;
    }

    public final String getTextFileEncoding() {
        return textFileEncoding;
    }

    public final void setTextFileEncoding(String textFileEncoding) {
        this.textFileEncoding = textFileEncoding;
    }
    public void visitFile(KeymapWriter out) throws KeywordSubstitutionException {
        out.writeString("server", server);
        out.writeString("path", path);
        out.setBoxedInteger("port", port);
        out.writeString("name", name);
        out.writeString("textFileEncoding", textFileEncoding);
    }

    /**
     * Each field keeps its current value when its key is absent, because that value is passed as
     * the fallback.
     */
    public void visitDirectory(KeymapStore in)
            throws KeywordSubstitutionException {
        server = in.readString("server", server);
        path = in.readString("path", path);
        port = in.getIntegerObject("port", port);
        name = in.readString("name", name);
        textFileEncoding = in.readString("textFileEncoding", textFileEncoding);
    }
}
