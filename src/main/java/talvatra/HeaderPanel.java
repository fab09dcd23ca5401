package talvatra;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Header of an ActivatableTitledPanel: while active it is filled with a gradient from the
 * header background on the left to the panel background on the right; inactive it is not painted.
 */
final class HeaderPanel extends JPanel {
    private final Color background;
    private boolean active;

    HeaderPanel(Color background, LayoutManager layout) {
        super(layout);
        this.background = background;
        setOpaque(false);
    }

    public void setActive(boolean active) {
        this.active = active;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        if (active && background != null) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(new GradientPaint(0, 0, background, getWidth(), 0, getBackground()));
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
