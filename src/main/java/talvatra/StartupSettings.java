/*
 * Holds the startup mode and the flag for removing obsolete projects. visitFile writes both values
 * under fixed keys and visitDirectory reads them back from those same keys.
 */
package talvatra;

/**
 * Settings for startup related options.
 *
 */
public final class StartupSettings implements Handler2 {
  private StartupMode startupMode;
  private boolean removeObsoleteProjects;


  public StartupMode getStartupMode() {
    // Lazily defaults to SHOW_WELCOME_DIALOG, yet visitFile writes the raw field, which can still be null.
    if (startupMode == null)
      startupMode = StartupMode.SHOW_WELCOME_DIALOG;
    return startupMode;
  }

  public void setStartupMode(StartupMode startupMode) {
    // Null is rejected here; an unset mode is instead filled in lazily by getStartupMode.
    Guard.requireNonNull(startupMode);
    this.startupMode = startupMode;
  }

  public boolean isRemoveObsoleteProjects() {
    return removeObsoleteProjects;
  }

  public void setRemoveObsoleteProjects(boolean removeObsoleteProjects) {
    this.removeObsoleteProjects = removeObsoleteProjects;
  }


  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    PropertyIO.putReference(writer, "startupMode", startupMode);
    writer.writeBoolean("removeObsoleteProjects", removeObsoleteProjects);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    // The current values serve as defaults when a key is absent, and the stored mode is looked up
    // among StartupMode.ALL.
    startupMode = (StartupMode) PropertyIO.findReference(store, "startupMode", startupMode, StartupMode.ALL);
    removeObsoleteProjects = store.readBoolean("removeObsoleteProjects", removeObsoleteProjects);
  }
}
