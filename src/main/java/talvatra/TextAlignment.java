/*
 * Fixed set of three horizontal alignments. Each one pairs a display label, which toString
 * returns, with a SwingConstants value that it applies to text fields and labels.
 */
package talvatra;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class TextAlignment {
    public static final TextAlignment LEFT = new TextAlignment("Left", SwingConstants.LEFT);
    public static final TextAlignment CENTER = new TextAlignment("Center", SwingConstants.CENTER);
    public static final TextAlignment RIGHT = new TextAlignment("Right", SwingConstants.RIGHT);

    private final String label;
    private final int alignment;

    private TextAlignment(String label, int alignment) {
        this.label = label;
        this.alignment = alignment;
    }

    public String toString() {
        return label;
    }

    public void applyTo(JTextField textField) {
        textField.setHorizontalAlignment(alignment);
    }

    public void applyTo(JLabel label) {
        label.setHorizontalAlignment(alignment);
    }

    /**
     * Unlike applyTo, this sets where a label's text sits relative to its icon, not where the
     * content sits inside the label.
     */
    public void applyTextPosition(JLabel label) {
        label.setHorizontalTextPosition(alignment);
    }
}
