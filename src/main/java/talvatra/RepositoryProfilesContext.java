package talvatra;

/**
 * Gives access to the repository profiles and the services that work on them.
 */
public interface RepositoryProfilesContext {
  RepositoryProfiles getSecondaryCache();

  Registry getSelectionModel2();

  FilePropertyStore getCache();

  default FilePropertyStore getSettings() {
    return getCache();
  }

  SvnExecutables getConfig();
}
