package talvatra;

/**
 * Gives access to the repository profiles and the services that work on them.
 */
public interface ContextProvider2 {
  RepositoryProfiles getCache();

  Registry getClient();

  ProfileService getProfileService();

  MessageCenter getMessageCenter();

  RepositoryLocationService getLocationService();
}
