/*
 * Renders the URL column with the decoded URL of each NamedRevisionRange's root.
 */
package talvatra;

final class NameTextProvider extends ReferenceRenderer {
    public NameTextProvider() {
        super(UiStrings2.urlColumn());
    }

    protected String getText(NamedRevisionRange range) {
        return range.getRoot().getDecodedUrl();
    }

    /**
     * Casts every object to NamedRevisionRange; any other type throws ClassCastException.
     */
    protected String renderText(Object object) {
        return this.getText((NamedRevisionRange)object);
    }
}
