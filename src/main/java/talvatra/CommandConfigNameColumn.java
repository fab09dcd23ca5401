/*
 * Table column under the shared name header that shows each CommandConfig's name value. renderText
 * casts every cell object, so a cell of any other type throws ClassCastException.
 */
package talvatra;

final class CommandConfigNameColumn extends ReferenceRenderer {
    public CommandConfigNameColumn() {
        super(ColumnHeaders.getNameHeader());
    }

    protected String getLabel(CommandConfig kitUrlConfig) {
        return kitUrlConfig.getNameValue();
    }

    protected String renderText(Object input) {
        return getLabel((CommandConfig) input);
    }
}
