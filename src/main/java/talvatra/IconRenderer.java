/*
 * Renderer that labels items through NameLabelProvider and gives every item the same file icon.
 */
package talvatra;

import javax.swing.Icon;

final class IconRenderer extends AbstractIconRenderer {
    public IconRenderer() {
        super(new NameLabelProvider());
    }

    protected Icon iconFor(NamedValue item) {
        return Icons.getFileIcon();
    }

    /**
     * Values must be NamedValue, or the cast throws.
     */
    protected Icon getIcon(Object value) {
        return iconFor((NamedValue) value);
    }
}
