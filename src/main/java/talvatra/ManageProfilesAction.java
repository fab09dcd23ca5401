package talvatra;

/**
 * Opens the connection settings for the selected profile and, once they are stored, refreshes the
 * selector's profile list.
 */
final class ManageProfilesAction extends ConfirmableAction {
  private final ProfileSelector selector;
  private final EventSink2 frame;
  private final RepositoryProfilesContext provider;
  private final ActionSource source;

  ManageProfilesAction(ProfileSelector selector, EventSink2 frame, RepositoryProfilesContext provider, ActionSource source) {
    this.selector = Guard.requireNonNull(selector);
    this.frame = frame;
    this.provider = Guard.requireNonNull(provider);
    this.source = source;
    setName(ProfileTexts.manageButtonText());
  }

  public void run() {
    if (ConnectionSettingsDialog.runSettings(frame, selector.getSelectedProfile(), provider, source)) {
      selector.setProfiles(provider.getSecondaryCache().getProfiles());
    }
  }
}
