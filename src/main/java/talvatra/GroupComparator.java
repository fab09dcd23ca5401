package talvatra;

final class GroupComparator extends ReferenceRenderer {

    public GroupComparator() {
        super(ProfileTexts.profileNameLabel());
    }

    /**
     * The column shows the profile name, the location for a profile named by its URL.
     */
    protected String describe(RepositoryConfig config) {
        return config.getName();
    }

    protected String renderText(Object value) {
        return describe((RepositoryConfig) value);
    }

}
