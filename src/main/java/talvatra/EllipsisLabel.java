/*
 * Label that locks its size to fit "..." before setting the real text, and that registers for
 * tooltips.
 */
package talvatra;

import javax.swing.ToolTipManager;

public class EllipsisLabel extends TruncatingLabel {

    public EllipsisLabel() {
        this(null);
    }

    public EllipsisLabel(String text) {
        setText("...");
        SwingUtils.lockSizeToPreferred(this);

        ToolTipManager.sharedInstance().registerComponent(this);

        setText(text);
    }
}
