// Stand-in for the basic side-pane UI of JIDE's commercial docking framework
// (com.jidesoft.plaf.basic.BasicSidePaneUI), which no registry serves: paints the items of a
// jide-oss SidePane as a row (or column) of gradient tabs; subclasses pick the colors.
package com.jidesoft.plaf.basic;

import com.jidesoft.plaf.SidePaneUI;
import com.jidesoft.swing.SidePane;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class BasicSidePaneUI extends SidePaneUI {
    private static final int GAP = 4;

    protected SidePane sidePane;
    private SidePaneItem rolloverItem;
    private final MouseAdapter mouseHandler = new MouseAdapter() {
        public void mouseMoved(MouseEvent e) {
            setRollover(getItemForIndex(getSelectedItemIndex(e.getPoint())));
        }

        public void mouseExited(MouseEvent e) {
            setRollover(null);
        }

        public void mouseClicked(MouseEvent e) {
            int index = getSelectedItemIndex(e.getPoint());
            if (index >= 0) {
                getGroupForIndex(index).setSelectedItem(getItemForIndex(index));
                sidePane.repaint();
            }
        }
    };

    public void installUI(JComponent c) {
        sidePane = (SidePane) c;
        installDefaults();
        c.addMouseListener(mouseHandler);
        c.addMouseMotionListener(mouseHandler);
    }

    public void uninstallUI(JComponent c) {
        c.removeMouseListener(mouseHandler);
        c.removeMouseMotionListener(mouseHandler);
        uninstallDefaults();
        sidePane = null;
    }

    protected void installDefaults() {
        sidePane.setOpaque(true);
        sidePane.setBackground(UIManager.getColor("control"));
    }

    protected void uninstallDefaults() {
    }

    private void setRollover(SidePaneItem item) {
        if (item != rolloverItem) {
            rolloverItem = item;
            sidePane.repaint();
        }
    }

    protected boolean isItemHighlighted(SidePaneItem item) {
        return item.isSelected() || item == rolloverItem;
    }

    protected boolean isRoundedCorner() {
        return false;
    }

    protected Color[] getGradientColors(SidePaneItem item) {
        Color c = isItemHighlighted(item) ? UIManager.getColor("controlHighlight") : UIManager.getColor("control");
        return new Color[]{c, c};
    }

    private boolean isHorizontal() {
        int side = sidePane.getAttachedSide();
        return side == SwingConstants.TOP || side == SwingConstants.BOTTOM;
    }

    private List<SidePaneItem> items() {
        List<SidePaneItem> items = new ArrayList<SidePaneItem>();
        for (SidePaneGroup group : sidePane.getGroups()) {
            items.addAll(group);
        }
        return items;
    }

    private List<Rectangle> itemBounds() {
        List<Rectangle> bounds = new ArrayList<Rectangle>();
        FontMetrics fm = sidePane.getFontMetrics(sidePane.getFont());
        int pos = 0;
        int thickness = fm.getHeight() + 2 * GAP;
        for (SidePaneItem item : items()) {
            int length = fm.stringWidth(item.getTitle() == null ? "" : item.getTitle()) + 2 * GAP
                    + (item.getIcon() != null ? item.getIcon().getIconWidth() + GAP : 0);
            bounds.add(isHorizontal() ? new Rectangle(pos, 0, length, thickness) : new Rectangle(0, pos, thickness, length));
            pos += length + GAP;
        }
        return bounds;
    }

    public Dimension getPreferredSize(JComponent c) {
        Rectangle all = new Rectangle();
        for (Rectangle r : itemBounds()) {
            all.add(r);
        }
        return new Dimension(all.width, all.height);
    }

    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g;
        List<SidePaneItem> items = items();
        List<Rectangle> bounds = itemBounds();
        FontMetrics fm = g.getFontMetrics(c.getFont());
        int arc = isRoundedCorner() ? 6 : 0;
        for (int i = 0; i < items.size(); i++) {
            SidePaneItem item = items.get(i);
            Rectangle r = bounds.get(i);
            Color[] colors = getGradientColors(item);
            g2.setPaint(new GradientPaint(r.x, r.y, colors[0], isHorizontal() ? r.x : r.x + r.width,
                    isHorizontal() ? r.y + r.height : r.y, colors[1]));
            g2.fillRoundRect(r.x, r.y, r.width, r.height, arc, arc);
            g2.setColor(item.getForeground() != null ? item.getForeground() : c.getForeground());
            int x = r.x + GAP;
            if (item.getIcon() != null) {
                item.getIcon().paintIcon(c, g, x, r.y + GAP);
                x += item.getIcon().getIconWidth() + GAP;
            }
            if (isHorizontal() && item.getTitle() != null) {
                g2.drawString(item.getTitle(), x, r.y + GAP + fm.getAscent());
            }
        }
    }

    public int getSelectedItemIndex(Point p) {
        List<Rectangle> bounds = itemBounds();
        for (int i = 0; i < bounds.size(); i++) {
            if (bounds.get(i).contains(p)) {
                return i;
            }
        }
        return -1;
    }

    public SidePaneGroup getGroupForIndex(int index) {
        for (SidePaneGroup group : sidePane.getGroups()) {
            if (index >= 0 && index < group.size()) {
                return group;
            }
            index -= group.size();
        }
        return null;
    }

    public SidePaneItem getItemForIndex(int index) {
        SidePaneGroup group = getGroupForIndex(index);
        if (group == null) {
            return null;
        }
        for (SidePaneGroup g : sidePane.getGroups()) {
            if (g == group) {
                break;
            }
            index -= g.size();
        }
        return group.get(index);
    }
}
