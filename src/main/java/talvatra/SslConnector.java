package talvatra;

import java.io.File;

/**
 * Client certificate of an https repository profile: the certificate file and the password that
 * opens it, kept through the profile's config.
 */
public final class SslConnector implements Handler2 {
  private final Config owner;
  private File file;
  private Callback3 callback;
  // The trust state of the certificate, kept with the profile, so an accepted one asks nothing after a restart.
  private Status status = Status.unknown;

  public SslConnector(Config owner) {
    this.owner = owner;
  }

  /**
   * Null when no client certificate is used.
   */
  public File getFile() {
    return file;
  }

  public File getCertificate() {
    return getFile();
  }

  public void setFile(File file) {
    this.file = file;
  }

  /**
   * Read from the config on first use and kept from then on.
   */
  public Callback3 getPassphrase() {
    return getCallback();
  }

  public Callback3 getCallback() {
    if (callback == null) {
      callback = owner.getData();
    }
    return callback;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.setString("file", file != null ? file.getPath() : null);
    owner.loadInto(writer, "password", callback);
    Status.store(writer, "accepted", status);
  }

  public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
    String path = reader.getString("file", file != null ? file.getPath() : null);
    file = path != null ? new File(path) : null;
    callback = owner.readValue(reader, "password");
    status = Status.load(reader, "accepted", status);
  }
}
