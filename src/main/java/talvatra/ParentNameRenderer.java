/*
 * Renders a FileCompareSettings value as the external compare's parameters when an external
 * compare is set, and as an empty string when the built-in comparator is used.
 */
package talvatra;

class ParentNameRenderer extends AbstractNodeRenderer {

    final ConfigurationPanel table;

    ParentNameRenderer(ConfigurationPanel table, String name) {
        super(name);
        this.table = table;
    }

    protected String renderParentName(FileCompareSettings settings) {
        if (settings.isUseExternalCompare()) {
            return settings.getExternalFileCompare().getParameters();
        } else {
            return "";
        }        
    }

    protected String renderText(Object value) {
        return renderParentName((FileCompareSettings) value);
    }
}
