package talvatra;

/**
 * Column of the update dialog's entry table: the entry's path in display form.
 */
final class DefaultEntry extends ReferenceRenderer {
    public DefaultEntry() {
        super(UpdateActionText.getPathLabel());
    }

    protected String renderText(Object value) {
        return PathUtils.toDisplayPath(((ChangeEntry2) value).getPath());
    }
}
