/*
 * A text cell renderer that is set up with left text alignment.
 */
package talvatra;

public class DefaultDialog extends TextCellRendererBase {
    public DefaultDialog() {
        super(TextAlignment.LEFT);
    }
}
