/*
 * Renders a Setting as text for the base-value column. Default settings show their shared value
 * and others show their own value, both decoded with SvnProperty.bytesToString.
 */
package talvatra;

final class EntryNameFormat extends ReferenceRenderer {
    public EntryNameFormat() {
        super(PropertyDialogTexts.getBaseValueColumn());
    }

    protected String formatEntry(Setting setting) {
        return ((setting.isDefault()) ? (SvnProperty.bytesToString(setting.getSharedValue())) : (SvnProperty.bytesToString(setting.getValue())));
    }

    protected String renderText(Object obj) {
        return formatEntry((Setting) obj);
    }
}
