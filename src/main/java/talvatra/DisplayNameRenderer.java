/*
 * Renders a FileCompareSettings value as text. It shows the external compare command when an
 * external compare is set, otherwise the built-in comparator label inside angle brackets.
 */
package talvatra;

class DisplayNameRenderer extends AbstractNodeRenderer {

    final ConfigurationPanel table;

    DisplayNameRenderer(ConfigurationPanel table, String name) {
        super(name);
        this.table = table;
    }

    protected String renderDisplayName(FileCompareSettings settings) {
        if (settings.isUseExternalCompare()) {
            return settings.getExternalFileCompare().getCommand();
        } else {
            return "< " + FileComparatorTexts.builtInComparatorLabel() + " >";
        }
    }

    protected String renderText(Object value) {
        return renderDisplayName((FileCompareSettings) value);
    }
}
