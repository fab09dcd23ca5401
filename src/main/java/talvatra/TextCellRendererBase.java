/*
 * Base for text table cell renderers that shows null as empty text and formats any other value
 * through the overridable formatObject hook.
 */
package talvatra;

public abstract class TextCellRendererBase extends AbstractTableCellRenderer {
    public TextCellRendererBase(TextAlignment a) {
        super(a);
    }

    protected final String getText2(Object value, int row) {
        if (value == null) {
            return "";
        }
        return formatObject(value);
    }

    /**
     * By default the text comes from SwingUtils.toText; subclasses can override this to change
     * only the formatting.
     */
    protected String formatObject(Object value) {
        return SwingUtils.toText(value);
    }
}
