/*
 * Exposes commit options through the ConfigWriter interface by forwarding each call to one of two
 * objects. Option reads and writes, stored messages and the message history go to the
 * CommitOptionSettings, while the reminder, trim, case-warning and overlay-scope reads go to the
 * CommitSettings. The adapter keeps no state of its own, so every read shows the current values of
 * those objects and every write lands there at once.
 */
package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Thin adapter. Diff and property options go to DiffSettings, visibility and status go to
 * CommitSettings.
 */
public final class SettingsAdapter implements ConfigWriter {
  /**
   * Target of every setter and of the message history; the interface method names differ from its
   * property names, so each method below fixes that mapping.
   */
  private final CommitOptionSettings settings;
  /**
   * Only read here: it supplies three boolean flags, the overlay scope and the history limit.
   */
  private final CommitSettings flags;

  public SettingsAdapter(final CommitOptionSettings settings, final CommitSettings flags) {
    this.settings = settings;
    this.flags = flags;
  }

  public ChoiceMode getMode() {
    return settings.getDepth();
  }

  public void setMode(final ChoiceMode format) {
    settings.setDepth(format);
  }

  public boolean isActive() {
    return settings.isDescendIntoExternals();
  }

  public void setActive(final boolean ignoreEols) {
    settings.setDescendIntoExternals(ignoreEols);
  }

  public boolean isCommandEnabled() {
    return settings.isSkipEntries();
  }

  public void setCommandEnabled(final boolean ignoreSpace) {
    settings.setSkipEntries(ignoreSpace);
  }

  public boolean isVisible() {
    return settings.isAddUnversioned();
  }

  public void setVisible(final boolean ignoreCase) {
    settings.setAddUnversioned(ignoreCase);
  }

  public boolean isSelectedState() {
    return settings.isRemoveMissing();
  }

  public void setSelectedState(final boolean ignoreAllWhitespace) {
    settings.setRemoveMissing(ignoreAllWhitespace);
  }

  public boolean isSelectable() {
    return settings.isSmartMove();
  }

  public void setSelectable(final boolean trackingRenames) {
    settings.setSmartMove(trackingRenames);
  }

  public boolean isEmpty() {
    return flags.getRemindToEnterCommitMessage();
  }

  public boolean isReady() {
    return flags.getTrimWhitespacesFromCommitMessage();
  }

  public boolean isLocked() {
    return flags.getWarnForCaseChangedFiles();
  }

  public String nameFor(final RepositoryPath path) {
    return settings.getMessage(path);
  }

  public void load(final Map properties) {
    settings.setMessages(properties);
  }

  public boolean isSaved() {
    return settings.isRemoveRemovedParents();
  }

  public boolean isChanged() {
    return settings.isRemoveEmptyParents();
  }

  /**
   * Both values go into a single call, while isSaved and isChanged read them back through separate
   * getters.
   */
  public void setFlags(final boolean recursive, final boolean verbose) {
    settings.setRemoveParents(recursive, verbose);
  }

  /**
   * The limit is read on each call, so a changed limit applies from the next stored message.
   */
  public void accept(final String message) {
    // The message context comes from the commit flags, not from the diff settings.
    settings.putPreviousMessage(message, flags.getMaxCommitMessagesToRemember());
  }

  /**
   * Clears the stored message history that getItems returns.
   */
  public void refresh() {
    settings.clearPreviousMessages();
  }

  public List getItems() {
    return settings.getPreviousLogMessages();
  }

  public OverlayScope getScope() {
    return flags.getOverlayScope();
  }
}
