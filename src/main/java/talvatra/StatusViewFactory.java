package talvatra;

final class StatusViewFactory implements ResultProvider {
    /**
     * Each call returns a new, unshared CommitSettings2 instance.
     */
    public Handler2 provide() {
        return new CommitSettings2();
    }
}
