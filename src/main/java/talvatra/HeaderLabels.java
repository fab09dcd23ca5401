/*
 * Builds header labels that share one border: a one-pixel bottom rule in the label foreground
 * colour over a one-pixel empty inset on the left, bottom and right.
 */
package talvatra;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class HeaderLabels {

    /**
     * The colour is read once, when the class loads, so every label gets the same border instance
     * and colour.
     */
    private static final Border headerBorder = new CompoundBorder(
        new MatteBorder(0, 0, 1, 0, UIManager.getColor("Label.foreground")),
        new EmptyBorder(0, 1, 1, 1)
    );

    public static JLabel createHeaderLabel(String text) {
        JLabel label = new JLabel(text);
        label.setBorder(headerBorder);
        return label;
    }
}
