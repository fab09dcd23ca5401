/*
 * Combo-box selector of RepositoryConfig profiles that holds a single placeholder text item when
 * there are none. setProfiles rebuilds the items and chooses a selection. Any non-profile item
 * reads as no selection, which validateSelection and apply reject with an ItemException.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A selector for {@link RepositoryLocation} profiles.
 */
public final class ProfileSelector extends ModeSelector {

  public ProfileSelector(String filter) {
    super(filter);
    initialize();
  }

  /**
   * The combo box is enabled only when the selector is enabled, a profile is selected and there
   * are at least two items, so a single profile is shown but cannot be changed. The label follows
   * only the selector's own enabled state.
   */
  protected void refreshEnabled() {
    boolean enabled = isEnabled() &&
      getSelectedProfile() != null &&
      getItemCount() > 1;

    getComboBox().setEnabled(enabled);
    getLabelComponent().setEnabled(isEnabled());
  }

  public RepositoryConfig getSelectedProfile() {
    Object selected = getSelectedItem();
    return (selected instanceof RepositoryConfig ? (RepositoryConfig) selected : null);
  }

  public void setSelectedProfile(RepositoryConfig profile) {
    if (profile == null) {
      return;
    }
    setSelectedItem3(profile);
  }

  public void setRecentProfile(RepositoryConfig profile) {
    setSelectedProfile(profile);
  }

  public RepositoryConfig getSettings() {
    return getSelectedProfile();
  }

  public void setSettings(RepositoryConfig profile) {
    setSelectedProfile(profile);
  }

  public void apply() throws ItemException {
    validateSelection();
  }

  /**
   * Selection order: a single profile not already present wins; otherwise the old selection if the
   * same object is in the new list; otherwise the first. Newness uses equals, keeping uses
   * identity. Example: items A, B with B selected; A, B, C selects C; A, C, D selects A.
   */
  public void setProfiles(List profiles) {
    if (profiles.size() > 0) {
      // Prefer a single newly added profile, else keep the previous selection
      List newProfiles = new ArrayList(profiles);
      newProfiles.removeAll(getItems());
      final RepositoryConfig oldSelected = getSelectedProfile();
      RepositoryConfig newSelected = null;

      if (newProfiles.size() == 1) {
        newSelected = (RepositoryConfig) newProfiles.get(0);
      }

      clearModel();

      for (Iterator it = profiles.iterator(); it.hasNext();) {
        RepositoryConfig profile = (RepositoryConfig) it.next();
        addItem(profile);

        if (newSelected == null && profile == oldSelected) {
          newSelected = oldSelected;
        }
      }

      if (newSelected == null) {
        newSelected = (RepositoryConfig) profiles.get(0);
      }

      setSelectedItem3(newSelected);
    } else {
      clearModel();
      addItem(ProfileTexts.noRepositoryText());
    }

    // Re-applies the enabled state because the combo's enablement depends on the item count just
    // changed.
    setEnabledState(isEnabled());
  }

  public List getProfiles() {
    List profiles = new ArrayList();

    for (Iterator it = getItems().iterator(); it.hasNext();) {
      Object o = it.next();

      if (o instanceof RepositoryConfig) {
        profiles.add(o);
      }
    }

    return profiles;
  }

  public void validateSelection() throws ItemException {
    if (getSelectedProfile() == null) {
      throw new ItemException(this, "Please select a Repository Profile.");
    }
  }

}
