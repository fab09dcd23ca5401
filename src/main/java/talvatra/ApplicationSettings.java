/*
 * Holds two application settings, a refresh delay in seconds and a project identifier, and
 * persists them: visitFile writes both under fixed keys and visitDirectory reads them back under
 * the same keys. Setters only store values, and listeners hear of a change only when fireChanged
 * is called.
 */
package talvatra;

public final class ApplicationSettings implements Handler2 {
  /**
   * Returns a new registry in which this class is registered under the name
   * TransactionApplicationSettings, together with a StateFactory.
   */
  public static ClassRegistry create() {
    ClassRegistry factory = new ClassRegistry();
    factory.register("TransactionApplicationSettings", ApplicationSettings.class, new StateFactory());
    return factory;
  }

  private final EventDispatcher listeners = new EventDispatcher();

  private int automaticRefreshDelaySecs = 5 * 60;     // 5 minutes
  private String projectIdentifier = "project";

  public int getAutomaticRefreshDelaySecs() {
    return automaticRefreshDelaySecs;
  }

  public void setAutomaticRefreshDelaySecs(int automaticRefreshDelaySecs) {
    this.automaticRefreshDelaySecs = automaticRefreshDelaySecs;
  }

  public String getProjectIdentifier() {
    // A null identifier is replaced by an empty string and stored, so this getter never returns
    // null.
    if (projectIdentifier == null) {
      projectIdentifier = "";
    }
    return projectIdentifier;
  }

  public void setProjectIdentifier(String projectIdentifier) {
    this.projectIdentifier = projectIdentifier;
  }

  // ListenerList management ---------------------

  public void addListener(Command l) {
    listeners.addListener(l);
  }

  public void removeListener(Command listener) {
    listeners.removeListener(listener);
  }

  public void fireChanged() {
    listeners.fire(this);
  }

  public void visitFile(KeymapWriter writer) {
    writer.writeInt("automaticRefreshDelaySecs", automaticRefreshDelaySecs);
    writer.writeString("projectIdentifier", projectIdentifier);
  }

  public void visitDirectory(KeymapStore context) throws KeywordSubstitutionException {
    // The current values serve as defaults, so a key missing from the store leaves that setting
    // unchanged.
    automaticRefreshDelaySecs = context.readInt("automaticRefreshDelaySecs", automaticRefreshDelaySecs);
    projectIdentifier = context.readString("projectIdentifier", projectIdentifier);
  }
}
