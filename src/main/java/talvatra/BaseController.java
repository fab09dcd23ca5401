/*
 * Abstract base for a panel where the user picks a repository profile. The constructor builds a
 * ProfileSelector and a ManageProfilesAction wired to that selector, and keeps the provider's
 * secondary cache as the profile source. Subclasses reach the selected configuration, the action
 * and the selector panel through final accessors.
 */
package talvatra;

public abstract class BaseController extends AbstractPanel {
   private final ProfileSelector state;
   private final ConfirmableAction helper;
   private final RepositoryProfiles settingsSource;

   protected BaseController(EventSink2 events, RepositoryProfilesContext provider, ActionSource source) {
      super(ProfileTexts.repositoryLabel());
      this.settingsSource = provider.getSecondaryCache();
      this.state = new ProfileSelector(ProfileTexts.repositoryTitle());
      this.helper = new ManageProfilesAction(this.state, events, provider, source);
   }

   public void validate() throws ItemException {
      this.state.validateSelection();
   }

   protected final RepositoryConfig getConfiguration() {
      return this.state.getSelectedProfile();
   }

   protected final ConfirmableAction getHelper() {
      return this.helper;
   }

   protected final ComponentPanel getPanel() {
      return this.state;
   }

   // The form CheckoutPage calls: the profile selector panel.
   protected final ComponentPanel getPathPanel() {
      return getPanel();
   }

   /**
    * The constructor loads no profiles, so they reach the selector only through this method or
    * reset. The profile list is set first, then the recent profile is read from the same cache.
    */
   public final void reloadSettings() {
      this.state.setProfiles(this.settingsSource.getProfiles());
      this.state.setRecentProfile(this.settingsSource.getRecentProfile());
   }

   public final void reset() {
      reloadSettings();
   }
}
