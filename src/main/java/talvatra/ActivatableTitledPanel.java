/*
 * Builds a header strip holding an icon and title, with an optional component below it, and
 * restyles it when its active flag changes. The constructor puts the title label in its own
 * one-cell grid inside the header panel. It then places the header and, if given, the extra
 * component in an outer grid; getContent returns that outer grid's container. setActive stores the
 * flag and calls refreshStyle, which passes the flag to the header and recolours the title from
 * UIManager keys. getActiveBackground is called only in the constructor.
 */
package talvatra;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public final class ActivatableTitledPanel {

    /**
     * One static border instance pads every panel's header: 3 pixels top and bottom, 4 on the
     * left, 1 on the right.
     */
    private static final Border emptyBorder = BorderFactory.createEmptyBorder(3, 4, 3, 1);

    private final JLabel titleLabel;

    private final HeaderPanel headerPanel;

    private final JComponent content;

    private boolean active;

    public ActivatableTitledPanel(Icon icon, String title, JComponent labelComponent) {
        // Only the title is checked; a null labelComponent leaves the outer grid with the header
        // row only.
        Guard.requireNonNull((Object) title);
        titleLabel = new IconLabel(this, title, icon, 10);
        // Transparent so the header panel's background shows behind the title.
        titleLabel.setOpaque(false);

        headerPanel = new HeaderPanel(getActiveBackground(), null);
        headerPanel.setBorder(emptyBorder);
        FormLayoutBuilder headerBuilder = new FormLayoutBuilder(headerPanel);
        headerBuilder.addFillColumn();
        headerBuilder.addRow();
        headerBuilder.add(titleLabel, 0, 0);

        FormLayoutBuilder outerBuilder = new FormLayoutBuilder();
        outerBuilder.addFillColumn();
        outerBuilder.addFillRow();
        outerBuilder.add(headerPanel, 0, 0);
        if (labelComponent != null) {
            outerBuilder.addGapRow();
            outerBuilder.addRow();
            // Row index 2 because the gap row added just before takes index 1.
            outerBuilder.add(labelComponent, 2, 0, false, true, false, true);
        }
        this.content = outerBuilder.getContainer();
        content.setOpaque(false);

        // Applies the inactive colours, since active starts as false.
        refreshStyle();
    }

    public JComponent getContent() {
        return content;
    }

    public void setActive(boolean active) {
        this.active = active;
        refreshStyle();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The title foreground is read from UIManager again on every call, choosing active or inactive
     * keys from the current flag.
     */
    public void refreshStyle() {
        headerPanel.setActive(active);
        titleLabel.setForeground(getTitleForeground(active));
        content.repaint();
    }

    /**
     * Prefers the SimpleInternalFrame key and falls back to the generic textHighlight colour;
     * either result goes through SwingUtils.toRgbColor.
     */
    private Color getActiveBackground() {
        Color bg = UIManager.getColor("SimpleInternalFrame.activeTitleBackground");
        if (bg != null) {
            return SwingUtils.toRgbColor(bg);
        }

        bg = bg != null ? bg : UIManager.getColor("textHighlight");
        return SwingUtils.toRgbColor(bg);
    }

    /**
     * Without SimpleInternalFrame title colours, falls back to textHighlightText when active and
     * Label.foreground when inactive; the result may still be null if neither key is defined.
     */
    private Color getTitleForeground(boolean active) {
        Color color = UIManager.getColor(active ? "SimpleInternalFrame.activeTitleForeground"
                : "SimpleInternalFrame.inactiveTitleForeground");
        if (color != null) {
            return color;
        }

        return UIManager.getColor(active ? "textHighlightText" : "Label.foreground");
    }
}
