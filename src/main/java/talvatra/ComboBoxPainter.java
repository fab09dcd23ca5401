/*
 * Paints a combo box's arrow button: the superclass draws the flat button, then this adds the
 * arrow icon, then (unless the button is compact) the combo box's selected value through the box's
 * own list cell renderer, then a focus ring while the combo box has focus. One stateless instance
 * serves every button, so each paint reads all its data from the button and its combo box.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Button UI that paints the selected value and the icon of a combo box button.
 */
public final class ComboBoxPainter extends FlatButtonUI {
  private static final ComboBoxPainter instance = new ComboBoxPainter();

  /**
   * Returning the shared instance for every component works because paint keeps nothing in fields.
   */
  public static ComponentUI createUI(JComponent c) {
    return instance;
  }

  public void paint(Graphics g, JComponent c) {
    super.paint(g, c);

    // The cast means this UI fits only ComboArrowButton instances; any other component fails here
    // with a ClassCastException.
    ComboArrowButton b = (ComboArrowButton) c;
    JComboBox comboBox = b.getComboBox();
    Icon icon = b.getArrowIcon();
    boolean iconCentered = b.isCompact();
    boolean leftToRight = comboBox.getComponentOrientation().isLeftToRight();
    int iconWidth;

    Insets i = b.getInsets();
    int w = b.getWidth() - (i.left + i.right);
    int h = b.getHeight() - (i.top + i.bottom);

    if (h < 1 || w < 1) {
      return;
    }

    int left = i.left;
    int top = i.top;

    if (icon != null) {
      iconWidth = icon.getIconWidth();
      int iconHeight = icon.getIconHeight();
      int iconLeft, iconTop;

      if (iconCentered) {
        iconLeft = b.getWidth() / 2 - iconWidth / 2;
        iconTop = b.getHeight() / 2 - iconHeight / 2;
      } else {
        if (leftToRight) {
          iconLeft = left + w - 1 - iconWidth;
        } else {
          iconLeft = left;
        }
        // Centers the icon in the content area: with top 2, h 20 and an 8-pixel icon, 2 + 19 / 2 -
        // 4 = 7.
        iconTop = (top + (top + h - 1 - top) / 2 - iconHeight / 2);
      }

      icon.paintIcon(b, g, iconLeft, iconTop);
    } else {
      iconWidth = 0;
    }

    if (!iconCentered) {
      ListCellRenderer renderer = comboBox.getRenderer();
      ButtonModel model = b.getModel();
      boolean pressed = model.isPressed();

      // Index -1 asks for the cell of the combo's displayed value rather than a list row; the
      // pressed state is passed as the selection flag.
      Component component = renderer.getListCellRendererComponent(b.getList(), comboBox.getSelectedItem(), -1, pressed, false);
      // apply font used by this button's renderer pane
      component.setFont(b.getRendererPane().getFont());

      if (model.isArmed() && model.isPressed()) {
        if (b.isOpaque()) {
          component.setBackground(UIManager.getColor("Button.select"));
        }
        component.setForeground(comboBox.getForeground());
      } else if (!comboBox.isEnabled()) {
        if (b.isOpaque()) {
          component.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
        }
        component.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
      } else {
        component.setForeground(comboBox.getForeground());
        component.setBackground(this.getNormalFill());
      }

      int rendererWidth = w - (i.right + iconWidth);

      if (leftToRight) {
        b.getRendererPane().paintComponent(g, component, b, left, top, rendererWidth, h);
      } else {
        // In right-to-left order the icon sits at the left edge, so the value starts after the
        // icon width.
        b.getRendererPane().paintComponent(g, component, b, left + iconWidth, top, rendererWidth, h);
      }
    }

    if (comboBox.hasFocus()) {
      paintFocusRing(g, b);
    }
  }

  /**
   * Empty so the superclass draws no focus of its own; paint draws the ring instead, keyed to the
   * combo box's focus.
   */
  protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
  }
}
