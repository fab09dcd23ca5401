/*
 * Holds a login name, an authentication callback and an accepted status for an owning Config, and
 * writes and reads all three through the keymap visitor methods. Setting the status to
 * acknowledged or failed reports true or false to the authentication callback. If none has been
 * set, the getter creates that callback as a MergeModel on first use.
 */
package talvatra;

public final class Credentials implements Handler2 {
  private final Config owner;

  private String loginName;

  private FlagCallback authentication;

  private Status acceptedState;

  public Credentials(Config owner) {
    this.owner = owner;
  }

  public String getLoginName() {
    return loginName;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public FlagCallback getAuthentication() {
    if (authentication == null) {
      authentication = new MergeModel(owner);
    }
    return authentication;
  }

  public void setAuthentication(FlagCallback authentication) {
    this.authentication = authentication;
  }

  /**
   * Synchronized with the setter; a null status is replaced by Status.unknown, which is stored and
   * returned from then on.
   */
  public synchronized Status getAcceptedState() {
    if (acceptedState == null) {
      acceptedState = Status.unknown;
    }

    return acceptedState;
  }

  public synchronized void setAcceptedState(Status acceptedState) {
    this.acceptedState = acceptedState;
    if (acceptedState == Status.acknowledged) {
      // This goes through the getter, so an authentication is created if none has been set or fetched yet.
      getAuthentication().onComplete(true);
    } else if (acceptedState == Status.failed) {
      getAuthentication().onComplete(false);
    }
  }

  public Config getOwner() {
    return owner;
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.writeString("loginName", loginName);
    // The raw field is written here, so an authentication that was never set or fetched is passed
    // as null rather than created.
    writer.writeObject("authentication", authentication, KeymapType.AUTHENTICATION);
    Status.store(writer, "accepted", acceptedState);
  }

  public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
    loginName = reader.readString("loginName", loginName);
    authentication = (FlagCallback) reader.getObject("authentication", authentication, KeymapType.OBJECT_TYPE);
    acceptedState = Status.load(reader, "accepted", acceptedState);
  }
}
