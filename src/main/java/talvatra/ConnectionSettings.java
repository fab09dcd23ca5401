/*
 * Holds one connection's settings: name, host, port (8080 until set or loaded), user, a password
 * handle and an accepted status. visitFile and visitDirectory write and read these under fixed
 * keys through KeymapWriter and KeymapStore. The password goes through the Config context both
 * ways, and getPassword fetches it from context.getData() if the field is still null.
 */
package talvatra;

public final class ConnectionSettings implements Handler2, Named {

    private final Config context;
    private String name;
    private String host;
    private int port = 8080;
    private String user;
    private Callback3 password;
    /**
     * Only getAccepted and setAccepted are synchronized; the other fields are read and written
     * without a lock.
     */
    private Status accepted;

    public ConnectionSettings(Config context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public String getName3() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Callback3 getPassword() {
        // A first call fetches and caches the handle. If getData returns null, every later call
        // fetches again.
        if (password == null) {
            password = context.getData();
        }
        return password;
    }

    /**
     * Null is shown as unknown, but visitFile still writes the raw field, which may be null.
     */
    public synchronized Status getAccepted() {
        if (accepted == null) {
            accepted = Status.unknown;
        }
        return accepted;
    }

    public synchronized void setAccepted(Status accepted) {
        this.accepted = accepted;
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        writer.writeString("name", name);
        writer.writeString("host", host);
        writer.writeInt("port", port);
        writer.writeString("user", user);

        // Writes the field itself, so a password never fetched or loaded is passed as null.
        context.loadInto(writer, "password", password);
        Status.store(writer, "accepted", accepted);
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        // Each read passes the current value as the fallback, so a missing key keeps what was
        // there; for example, port stays 8080.
        name = reader.readString("name", name);
        host = reader.readString("host", host);
        port = reader.readInt("port", port);
        user = reader.readString("user", user);

        // Unlike the other fields, the password gets no fallback and is replaced by whatever the
        // context reads.
        password = context.readValue(reader, "password");
        // Status.unknown is used when the stored entry is absent.
        accepted = Status.load(reader, "accepted", Status.unknown);
    }
}
