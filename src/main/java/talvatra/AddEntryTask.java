package talvatra;

/**
 * Runs once the repository connection of a project being added has been verified: keeps the
 * verified repository profile, unless an equivalent one is known, then moves the dialog on.
 */
final class AddEntryTask implements Runnable {
    private final ChangeResolver owner;
    private final RepositoryConfig config;

    AddEntryTask(ChangeResolver owner, Handler3 location, RepositoryConfig config) {
        this.owner = owner;
        this.config = config;
    }

    public void run() {
        RepositoryProfiles profiles = ChangeResolver.getRepositoryInfo(owner);
        ListenerRegistry listeners = profiles.getListeners();
        listeners.beginUpdate();
        try {
            if (profiles.findEquivalentProfile(config) == null) {
                profiles.getMutableProfiles().add(config);
            }
        } finally {
            listeners.endUpdate();
        }
        owner.checkCurrent();
    }
}
