package talvatra;

final class RootNodeFactory implements ResultProvider {
    final AppSettings root;

    RootNodeFactory(AppSettings root) {
        this.root = root;
    }

    /**
     * Each call returns a new SettingsHolder bound to root.
     */
    public Handler2 provide() {
        return new SettingsHolder(root);
    }
}
