/*
 * Paints a 13×13 radio-button icon from a sprite sheet shared by every button, because the class
 * keeps a single instance. On first paint, a 4×2 grid is rendered once. Columns are the
 * interaction states: normal, disabled, pressed and armed, armed only. Rows are unselected and
 * selected. Each later paint reads the button model, picks a column and a row, and copies that
 * cell. Colours come from MetalLookAndFeel and UIManager when the sheet is built, so they are not
 * re-read after that.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class RadioIcon implements Icon, UIResource {
  private static final Stroke outlineStroke = new BasicStroke(1.5F);

  private static final Icon instance = new RadioIcon();

  public static Icon getInstance() {
    return instance;
  }

  /**
   * Built lazily, four icons wide and two high, and reused for every later paint.
   */
  private BufferedImage cachedImage;

  private RadioIcon() {
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (cachedImage == null) {
      cachedImage = new BufferedImage(getIconWidth() * 4, getIconHeight() * 2, BufferedImage.TYPE_INT_ARGB);
      renderSprites();
    }

    // The component must be an AbstractButton, or this cast throws ClassCastException.
    ButtonModel buttonModel = ((AbstractButton) c).getModel();

    boolean selected = buttonModel.isSelected();
    boolean enabled = buttonModel.isEnabled();
    boolean isPressed = buttonModel.isPressed();
    boolean isArmed = buttonModel.isArmed();

    // Disabled wins over everything else. Pressed counts only while armed, and pressed without
    // armed falls back to column 0.
    int state = 0;
    if (!enabled)
      state = 1;
    else if (isPressed && isArmed)
      state = 2;
    else if (isArmed)
      state = 3;

    int buttonState = selected ? 1 : 0;

    // The translate is undone in finally so the caller's Graphics origin is restored even if
    // drawing throws.
    g.translate(x, y);
    try {
      paintState(g, c, buttonState, state);
    } finally {
      g.translate(-x, -y);
    }
  }

  public int getIconWidth() {
    return 13;
  }

  public int getIconHeight() {
    return 13;
  }

  private void paintState(Graphics g, Component c, int buttonState, int state) {
    // The source rectangle is the chosen sprite cell. For example, column 2 (pressed) in row 1
    // (selected) copies (26,13)–(39,26) to (0,0)–(13,13).
    int dx1 = state * getIconWidth();
    int dy1 = buttonState * getIconHeight();
    int dx2 = dx1 + getIconWidth();
    int dy2 = dy1 + getIconHeight();
    g.drawImage(cachedImage, 0, 0, getIconWidth(), getIconHeight(), dx1, dy1, dx2, dy2, c);
  }

  private void renderSprites() {
    Graphics2D g = cachedImage.createGraphics();
    Object oldHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    try {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      Rectangle clip = new Rectangle(0, 0, getIconWidth(), getIconHeight());

      // Every cell gets its own origin and a 13×13 clip, so no sprite can bleed into a neighbour.
      for (int x1 = 0; x1 <= 3; x1++) {
        int dx = x1 * getIconWidth();
        for (int y1 = 0; y1 <= 1; y1++) {
          int dy = y1 * getIconHeight();

          g.translate(dx, dy);
          try {
            g.setClip(clip);
            paintSprite(g, x1, y1 == 1);
          } finally {
            g.translate(-dx, -dy);
          }
        }
      }
    } finally {
      // The old hint is put back before dispose.
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
      g.dispose();
    }
  }

  private void paintSprite(Graphics2D g, int iconState, boolean selected) {
    // Column 1 is the disabled state. It gets no filled circle, and its dot and outline use the
    // disabled colour.
    boolean enabled = iconState != 1;

    if (enabled) {
      paintCircle(g, iconState == 2);
    }
    // The shadow ring marks both armed columns, pressed or not.
    if (iconState == 2 || iconState == 3) {
      paintRing(g, 1, 1, 10);
    }
    if (selected) {
      paintDot(g, enabled, 4, 4, 5);
    }
    paintOutline(g, enabled);
  }

  private void paintCircle(Graphics2D g, boolean isPressed) {
    Color outer = isPressed ? MetalLookAndFeel.getControlShadow() : MetalLookAndFeel.getControl();
    Color inner = isPressed ? MetalLookAndFeel.getControlHighlight() : MetalLookAndFeel.getControlHighlight().brighter();
    g.setPaint(new GradientPaint(0, 0, outer, 12, 12, inner));
    g.fillOval(0, 0, 12, 12);
  }

  private void paintRing(Graphics2D g, int x, int y, int width) {
    g.setPaint(GradientUtil.createShadowGradient(x, y, x + width, y + width));
    Stroke oldStroke = g.getStroke();
    try {
      g.setStroke(outlineStroke);
      g.drawOval(x, y, width, width);
    } finally {
      g.setStroke(oldStroke);
    }
  }

  private void paintDot(Graphics2D g, boolean enabled, int x, int y, int width) {
    g.translate(x, y);
    try {
      if (enabled) {
        g.setColor(UIManager.getColor("RadioButton.check"));
        g.fillOval(0, 0, width, width);
        g.setColor(new Color(1f, 1f, 1f, .3f));
        g.drawArc(0, 0, width, width, 95, 80);
        g.drawArc(1, 1, width - 1, width - 1, 120, 30);
      } else {
        g.setColor(MetalLookAndFeel.getControlDisabled());
        g.fillOval(0, 0, width, width);
      }
    } finally {
      g.translate(-x, -y);
    }
  }

  private void paintOutline(Graphics2D g, boolean enabled) {
    g.setColor(enabled ? MetalLookAndFeel.getControlDarkShadow() : MetalLookAndFeel.getControlDisabled());
    g.drawOval(0, 0, 12, 12);
  }
}
