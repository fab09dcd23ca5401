package talvatra;

final class StatusViewFactory implements ResultProvider {
    /**
     * Each call returns a new, unshared CommitOptionSettings instance.
     */
    public Handler2 provide() {
        return new CommitOptionSettings();
    }
}
