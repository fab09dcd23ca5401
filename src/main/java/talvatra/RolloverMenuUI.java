/*
 * Swing menu UI that paints the menu background and text in selection colors while the mouse is
 * over it. createUI returns a new instance per component, installListeners attaches a
 * RolloverMouseListener and uninstallListeners detaches it. Painting restores the Graphics color
 * afterwards so later painting is unaffected.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

/*
 * Menu UI that highlights the menu on rollover.
 */
public final class RolloverMenuUI extends BasicMenuUI {
	
	public static ComponentUI createUI(JComponent c) {
		return new RolloverMenuUI();
	}
    
    private MouseListener mouseListener; 

	protected void installListeners() {
		super.installListeners();
        mouseListener = new RolloverMouseListener(this);
        menuItem.addMouseListener(mouseListener);
	}
    
    protected void uninstallListeners() {
        super.uninstallListeners();
        
        // With no listener held there is nothing to remove.
        if (mouseListener == null) {
            return;
        }
        
        menuItem.removeMouseListener(mouseListener);
        mouseListener = null;
    }

	protected void paintBackground(Graphics graphics, JMenuItem item, Color background) {
		// Non-opaque items get no background, so the parent shows through.
		if (!item.isOpaque()) {
			return;
		}
        
        final Color orgColor = graphics.getColor();
        
        try {
            final ButtonModel model = item.getModel();
            // Selected or rolled-over items get the passed background, others their own
            // background.
            if (model.isSelected() || model.isRollover()) {
                graphics.setColor(background);
            } else {
                graphics.setColor(item.getBackground());
            }

            graphics.fillRect(0, 0, item.getWidth(), item.getHeight());
        } finally {
            // Restored in finally so a failure while filling leaves the caller's color intact.
            graphics.setColor(orgColor);
        }
	}

    protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
        // Only rollover sets the color to selectionForeground, inherited from BasicMenuItemUI;
        // selection alone keeps the default path.
        if (menuItem.getModel().isRollover()) {
            final Color color = g.getColor();
            try {
                g.setColor(selectionForeground);
                super.paintText(g, menuItem, textRect, text);
            } finally {
                g.setColor(color);
            }
        } else {
            super.paintText(g, menuItem, textRect, text);
        }
    }

}
