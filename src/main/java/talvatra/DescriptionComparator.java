/*
 * Renders repository configurations as their location text in a column under the SVN location
 * label.
 */
package talvatra;

final class DescriptionComparator extends ReferenceRenderer {

    public DescriptionComparator() {
        super(ProfileTexts.svnLocationLabel());
    }

    /**
     * The column shows the configured location text.
     */
    protected String describe(RepositoryConfig config) {
        return config.getLocationText();
    }

    protected String renderText(Object value) {
        // Any cell value that is not a RepositoryConfig throws ClassCastException here.
        return describe((RepositoryConfig) value);
    }
}
