/*
 * Declares a settings holder with a choice mode, several boolean states and map-based load. It
 * also declares a name lookup per repository path, a flag setter and an overlay scope. Its default
 * methods give other call sites alternative names that delegate to the abstract accessors.
 */
package talvatra;

import java.util.Map;

public interface ConfigWriter extends ItemSink {
  ChoiceMode getMode();

  void setMode(ChoiceMode mode);

  boolean isActive();

  void setActive(boolean active);

  boolean isCommandEnabled();

  void setCommandEnabled(boolean enabled);

  boolean isVisible();

  void setVisible(boolean visible);

  boolean isSelectedState();

  void setSelectedState(boolean selected);

  boolean isSelectable();

  void setSelectable(boolean selectable);

  boolean isEmpty();

  boolean isReady();

  boolean isLocked();

  String nameFor(RepositoryPath path);

  void load(Map cache);

  // The form CommitOperation calls.
  default void store(Map cache) {
    // Uses the same map and the same code path as load, so implementations only provide load.
    load(cache);
  }

  boolean isSaved();

  boolean isChanged();

  // The forms OptionsPanel3 calls.
  default boolean getMergeCheck() {
    // Each of these three checks is an alias with no state of its own. Changing the delegate
    // changes what OptionsPanel3 sees.
    return isChanged();
  }

  default boolean getIgnoreCheck() {
    return isCommandEnabled();
  }

  default boolean getCleanupCheck() {
    return isSelectable();
  }

  void setFlags(boolean read, boolean write);

  OverlayScope getScope();
}
