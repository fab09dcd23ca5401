package talvatra;

/**
 * Supplies a new project window of the context on each call.
 */
class InfoSupplier implements ProviderHolder {
    final ProjectContext3 owner;

    InfoSupplier(ProjectContext3 owner) {
        this.owner = owner;
    }

    public ProjectContext getProvider() {
        return MainFrame.create(owner);
    }
}
