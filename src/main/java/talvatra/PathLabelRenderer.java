/*
 * Renders a value as the Mac-style text of its ReferenceItem key stroke; renderText casts the
 * value, so a value of any other type throws ClassCastException.
 */
package talvatra;

class PathLabelRenderer extends ReferenceRenderer {
    final ReferenceOwner owner;

    PathLabelRenderer(ReferenceOwner owner, String key) {
        super(key);
        this.owner = owner;
    }

    protected String formatLabel(ReferenceItem item) {
        return KeyStrokeText.toMacText(item.getKeyStroke());
    }

    protected String renderText(Object value) {
        final ReferenceItem item = (ReferenceItem) value;
        return formatLabel(item);
    }
}
