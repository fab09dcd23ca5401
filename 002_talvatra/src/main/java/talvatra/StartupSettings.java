package talvatra;

/**
 * Settings for startup related options.
 *
 */
public final class StartupSettings implements Handler2 {
  private StartupMode startupMode;
  private boolean removeObsoleteProjects;


  public StartupMode getStartupMode() {
    // Lazily defaults to DEFAULT, yet writeTo writes the raw field, which can still be null.
    if (startupMode == null)
      startupMode = StartupMode.DEFAULT;
    return startupMode;
  }

  public void setStartupMode(StartupMode startupMode) {
    // Null is rejected; only the unset field can be null.
    Guard.requireNonNull(startupMode);
    this.startupMode = startupMode;
  }

  public boolean isRemoveObsoleteProjects() {
    return removeObsoleteProjects;
  }

  public void setRemoveObsoleteProjects(boolean removeObsoleteProjects) {
    this.removeObsoleteProjects = removeObsoleteProjects;
  }


  public void writeTo(KeymapWriter writer) {
    SettingsHelper.writeEnum(writer, "startupMode", startupMode);
    writer.writeBoolean("removeObsoleteProjects", removeObsoleteProjects);
  }

  public void readFrom(KeymapStore store) throws KeywordSubstitutionException {
    // The current values are passed as defaults for keys missing from the store.
    startupMode = (StartupMode) SettingsHelper.readEnum(store, "startupMode", startupMode, StartupMode.VALUES);
    removeObsoleteProjects = store.readBoolean("removeObsoleteProjects", removeObsoleteProjects);
  }
}
