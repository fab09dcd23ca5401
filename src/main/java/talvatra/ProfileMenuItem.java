package talvatra;

import java.util.Iterator;

/**
 * An entry of the compare panel's history menu: choosing it selects the mapping's profile and
 * fills both path fields with the mapping's from and to paths.
 */
final class ProfileMenuItem extends ConfirmableAction {
  private final RepositoryConfig profile;
  private final ProfileMapping mapping;
  private final ProfileSelector selector;
  private final RepositoryNode2 fromField;
  private final RepositoryNode2 toField;

  /**
   * Returns null when none of the selector's profiles is at the mapping's profile location.
   */
  public static ProfileMenuItem create(ProfileMapping mapping, ProfileSelector selector,
      RepositoryNode2 fromField, RepositoryNode2 toField) {
    for (Iterator it = selector.getProfiles().iterator(); it.hasNext();) {
      RepositoryConfig profile = (RepositoryConfig) it.next();
      if (profile.getLocation().equals(mapping.getProfile())) {
        return new ProfileMenuItem(profile, mapping, selector, fromField, toField);
      }
    }
    return null;
  }

  private ProfileMenuItem(RepositoryConfig profile, ProfileMapping mapping, ProfileSelector selector,
      RepositoryNode2 fromField, RepositoryNode2 toField) {
    this.profile = profile;
    this.mapping = mapping;
    this.selector = selector;
    this.fromField = fromField;
    this.toField = toField;
    setName(profile.getName() + ": " + mapping.getFrom().getPath()
        + (mapping.getTo() != null ? " -> " + mapping.getTo().getPath() : ""));
  }

  public void run() {
    selector.setSelectedProfile(profile);
    fromField.setLocation(mapping.getFrom());
    toField.setLocation(mapping.getTo());
  }
}
