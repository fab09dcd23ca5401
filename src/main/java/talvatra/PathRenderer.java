/*
 * Renders a FileCompareSettings value as its file pattern; renderText casts the value, so it must
 * be a FileCompareSettings.
 */
package talvatra;

class PathRenderer extends AbstractNodeRenderer {

    final ConfigurationPanel table;

    PathRenderer(ConfigurationPanel table, String name) {
        super(name);
        this.table = table;
    }

    protected String renderPath(FileCompareSettings settings) {
        return settings.getFilePattern();
    }

    protected String renderText(Object value) {
        return renderPath((FileCompareSettings) value);
    }
}
