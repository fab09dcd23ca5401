/*
 * Draws a scroll-bar style arrow button. The shared ThemedScrollBarUI thumb painter fills the
 * button first, then a three-pixel-thick chevron is drawn over it. The chevron uses a color
 * derived from the highlight, or the Metal disabled color when the parent container is disabled.
 * Size comes from the width passed in, with one pixel taken off along the arrow's axis, and the
 * button never takes focus.
 */
package talvatra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Button which draws an arrow in a direction given by one of
 * the arrow constants.
 */
final class ArrowButton extends JButton {

  /**
   * Read from UIManager once at construction, so a later look-and-feel change does not reach an
   * existing button.
   */
  private final Color highlight;
  private final int size;
  private final int direction;
  private final ThemedScrollBarUI painter;

  public ArrowButton(int direction, int width, boolean thin, ThemedScrollBarUI palette) {
    this.painter = palette;

    setFocusable(false);
    setRequestFocusEnabled(false);
    setBackground(UIManager.getColor("control"));

    highlight = UIManager.getColor("ScrollBar.thumbHighlight");
    this.direction = direction;
    this.size = width;
  }

  /**
   * North and south buttons are size wide and size-1 tall; east and west are the reverse. For
   * example, size 16 pointing north gives 16x15, and any other direction value gives 0x0.
   */
  public Dimension getMinimumSize() {
    if (direction == SwingConstants.NORTH) {
      return new Dimension(size, size - 1);
    }
    if (direction == SwingConstants.SOUTH) {
      return new Dimension(size, size - 1);
    }
    if (direction == SwingConstants.EAST) {
      return new Dimension(size - 1, size);
    }
    if (direction == SwingConstants.WEST) {
      return new Dimension(size - 1, size);
    }
    return new Dimension(0, 0);
  }

  public Dimension getMaximumSize() {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  public void paint(final Graphics g) {
    Graphics2D g2 = (Graphics2D) g;

    // Enablement is read from the parent component, not this button, so the arrow greys out
    // together with its container.
    boolean enabled = getParent().isEnabled();
    boolean pressed = getModel().isPressed();

    int w = getWidth();
    int h = getHeight();

    Color drawColor = enabled ? GraphicsUtil.adjustColor(highlight, 1.0, 0.5) : MetalLookAndFeel.getControlDisabled();

    // The thumb body is painted first so the arrow lands on top; the boolean is true for north and
    // south arrows.
    painter.paintThumbBody(g2, w, h, direction == SwingConstants.NORTH || direction == SwingConstants.SOUTH, pressed);

    //paint part of the arrow that is within the visible size of the buttons

    int arrowWidth = 3;
    // Number of wing steps on each side; a 16x16 button gives (16+16)/4-4 = 4. Each step moves a
    // 3-pixel segment one pixel further, which builds a thick chevron.
    int arrowHeight = (w + h) / 4 - 4;

    int start, end, pos;

    g2.setColor(drawColor);

    if (direction == SwingConstants.NORTH) {
      pos = (w - 1) / 2;
      // For 16x16: pos=7, start=(16-4-3)/2=4, end=6. Column 7 covers rows 4-6, columns 6 and 8
      // cover rows 5-7, and so on out to columns 4 and 10 at rows 7-9.
      start = (h - arrowHeight - arrowWidth) / 2;
      end = start + arrowWidth - 1;

      int x;

      for (x = 0; x < arrowHeight; x++) {
        GraphicsUtil.drawVerticalRange(g2, pos - x, start, end);
        if (x > 0) {
          GraphicsUtil.drawVerticalRange(g2, pos + x, start, end);
        }

        start += 1;
        end += 1;
      }

      // After the wing loop start=8 and end=10; taking two off end leaves 8..8, so the tail starts
      // thinner than the wings.
      end -= 2;

      // Tapering tail: each further column pair loses a pixel at both ends until the range is
      // empty; in the 16x16 case only columns 3 and 11 get one pixel at row 8.
      for (; end >= start; x += 1) {
        GraphicsUtil.drawVerticalRange(g2, pos - x, start, end);
        GraphicsUtil.drawVerticalRange(g2, pos + x, start, end);

        start += 1;
        end -= 1;
      }
    } else if (direction == SwingConstants.SOUTH) {
      pos = (w - 1) / 2;
      // Mirror of north, with the tip below centre and segments moving up. For 16x16,
      // start=(16+4-3)/2=8 and end=10, and after four steps start=4 and end=6.
      start = (h + arrowHeight - arrowWidth) / 2;
      end = start + arrowWidth - 1;

      int x;

      for (x = 0; x < arrowHeight; x++) {
        GraphicsUtil.drawVerticalRange(g2, pos - x, start, end);
        if (x > 0) {
          GraphicsUtil.drawVerticalRange(g2, pos + x, start, end);
        }

        start -= 1;
        end -= 1;
      }

      // Raising start by two (4 to 6) tapers the tail from the other side, leaving one pixel at
      // row 6 for columns 3 and 11.
      start += 2;

      for (; end >= start; x += 1) {
        GraphicsUtil.drawVerticalRange(g2, pos - x, start, end);
        GraphicsUtil.drawVerticalRange(g2, pos + x, start, end);

        start += 1;
        end -= 1;
      }
    } else if (direction == SwingConstants.WEST) {
      // West and east repeat the vertical cases with the axes swapped: pos is the centre row and
      // the ranges run horizontally.
      pos = (h - 1) / 2;
      start = (w - arrowHeight - arrowWidth) / 2;
      end = start + arrowWidth - 1;

      int x;

      for (x = 0; x < arrowHeight; x++) {
        GraphicsUtil.drawHorizontalRange(g2, start, end, pos - x);
        if (x > 0) {
          GraphicsUtil.drawHorizontalRange(g2, start, end, pos + x);
        }

        start += 1;
        end += 1;
      }

      end -= 2;

      for (; end >= start; x += 1) {
        GraphicsUtil.drawHorizontalRange(g2, start, end, pos - x);
        GraphicsUtil.drawHorizontalRange(g2, start, end, pos + x);

        start += 1;
        end -= 1;
      }
    } else if (direction == SwingConstants.EAST) {
      pos = (h - 1) / 2;
      // Mirror of west: the tip sits right of centre and segments step left, then start+=2 below
      // trims the tail.
      start = (w + arrowHeight - arrowWidth) / 2;
      end = start + arrowWidth - 1;

      int x;

      for (x = 0; x < arrowHeight; x++) {
        GraphicsUtil.drawHorizontalRange(g2, start, end, pos - x);
        if (x > 0) {
          GraphicsUtil.drawHorizontalRange(g2, start, end, pos + x);
        }

        start -= 1;
        end -= 1;
      }

      start += 2;

      for (; end >= start; x += 1) {
        GraphicsUtil.drawHorizontalRange(g2, start, end, pos - x);
        GraphicsUtil.drawHorizontalRange(g2, start, end, pos + x);

        start += 1;
        end -= 1;
      }
    }
  }
}
