package talvatra;

final class GroupComparator extends ReferenceRenderer {

    public GroupComparator() {
        super(ProfileTexts.profileNameLabel());
    }

    /**
     * The column shows the profile name from getName2.
     */
    protected String describe(RepositoryConfig config) {
        return config.getName2();
    }

    protected String renderText(Object value) {
        return describe((RepositoryConfig) value);
    }

}
