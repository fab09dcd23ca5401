/*
 * Turns each rendered value into text by casting it to FileSourceSettings and returning its name;
 * the superclass receives the name label.
 */
package talvatra;

/**
 * Renders a Reference by its name.
 */
final class EntryLabelRenderer extends ReferenceRenderer {

    public EntryLabelRenderer() {
        super(SpellCheckerText.getNameLabel());
    }

    protected String textOf(FileSourceSettings item) {
        return item.getName();
    }

    protected String renderText(Object data) {
        return textOf((FileSourceSettings) data);
    }
}
