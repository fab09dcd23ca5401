package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Thin adapter. Diff and property options go to DiffSettings, visibility and status go to
 * CommitSettings.
 */
public final class SettingsAdapter implements SettingsStore {
  private final DiffSettings settings;
  private final CommitSettings flags;

  public SettingsAdapter(final DiffSettings settings, final CommitSettings flags) {
    this.settings = settings;
    this.flags = flags;
  }

  public ChoiceMode getFormat() {
    return settings.getFormat();
  }

  public void setFormat(final ChoiceMode format) {
    settings.setFormat(format);
  }

  public boolean isIgnoreEols() {
    return settings.isIgnoreEols();
  }

  public void setIgnoreEols(final boolean ignoreEols) {
    settings.setIgnoreEols(ignoreEols);
  }

  public boolean isIgnoreSpace() {
    return settings.isIgnoreSpace();
  }

  public void setIgnoreSpace(final boolean ignoreSpace) {
    settings.setIgnoreSpace(ignoreSpace);
  }

  public boolean isIgnoreCase() {
    return settings.isIgnoreCase();
  }

  public void setIgnoreCase(final boolean ignoreCase) {
    settings.setIgnoreCase(ignoreCase);
  }

  public boolean isIgnoreAllWhitespace() {
    return settings.isIgnoreAllWhitespace();
  }

  public void setIgnoreAllWhitespace(final boolean ignoreAllWhitespace) {
    settings.setIgnoreAllWhitespace(ignoreAllWhitespace);
  }

  public boolean isTrackingRenames() {
    return settings.isTrackingRenames();
  }

  public void setTrackingRenames(final boolean trackingRenames) {
    settings.setTrackingRenames(trackingRenames);
  }

  public boolean isLeftVisible() {
    return flags.isLeftVisible();
  }

  public boolean isRightVisible() {
    return flags.isRightVisible();
  }

  public boolean isAncestorVisible() {
    return flags.isAncestorVisible();
  }

  public String format(final RepositoryPath path) {
    return settings.format(path);
  }

  public void setProperties(final Map properties) {
    settings.setProperties(properties);
  }

  public boolean isRecursive() {
    return settings.isRecursive();
  }

  public boolean isVerbose() {
    return settings.isVerbose();
  }

  public void setOptions(final boolean recursive, final boolean verbose) {
    settings.setOptions(recursive, verbose);
  }

  public void setMessage(final String message) {
    // The message context comes from the commit flags, not from the diff settings.
    settings.setMessage(message, flags.getMessageContext());
  }

  public void refresh() {
    settings.refresh();
  }

  public List getEntries() {
    return settings.getEntries();
  }

  public StatusHandler getStatusHandler() {
    return flags.getStatusHandler();
  }
}
