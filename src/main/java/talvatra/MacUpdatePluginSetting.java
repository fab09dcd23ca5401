/*
 * A single boolean setting, true by default, kept under the key "macUpdatePluginLink". visitFile
 * writes it, and visitDirectory reads it back with the current value passed as the default.
 */
package talvatra;

public final class MacUpdatePluginSetting implements Handler2 {

  private boolean enabled = true;

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }

  public void visitFile(final KeymapWriter store) {
    store.setBoolean("macUpdatePluginLink", this.enabled);
  }

  public void visitDirectory(final KeymapStore store) throws KeywordSubstitutionException {
    this.enabled = store.getBoolean("macUpdatePluginLink", this.enabled);
  }
}
