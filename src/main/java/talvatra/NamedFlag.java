package talvatra;

/**
 * The branch or tag target chosen in a TargetChooserPanel, and whether it is a branch container.
 */
final class NamedFlag {
    private final RevisionItem value;
    private final boolean container;

    NamedFlag(RevisionItem value, boolean container) {
        this.value = value;
        this.container = container;
    }

    /**
     * The chooser's container rows are branches; its leaves are tags.
     */
    boolean isBranch() {
        return container;
    }

    String getName() {
        return value.getPath().getName();
    }
}
