/*
 * Pre-renders twelve spinner frames once, when the class loads, and picks one from the wall clock,
 * so a caller that repaints often sees the spinner turn. Each frame is painted with antialiasing
 * onto a 39-pixel canvas and then reduced to 13 pixels by GraphicsUtil.downscaleImage. Spoke
 * colours are blended between the look-and-feel "Label.foreground" and "control" colours, and
 * these are read only while the frames are built. An idle icon of the same 13-pixel size is also
 * provided.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

public final class AnimatedSpinnerIcon
{
  private static final int FRAME_COUNT = 12;
  private static final int FRAME_DURATION = 50;
  private static final int SPINNER_SIZE = 13;

  private static final AnimatedSpinnerIcon instance = new AnimatedSpinnerIcon();
  private static final Icon idleIcon = new SizedIcon(SPINNER_SIZE, SPINNER_SIZE);

  private final Icon[] frames = new Icon[FRAME_COUNT];

  public static Icon currentFrame()
  {
    long time = System.currentTimeMillis();
    // Dividing by the 50 ms frame time gives a tick that advances 20 times a second. Masking to 31
    // bits keeps the int non-negative, so the modulo in frameAt stays in 0..11. Example: 1000 ms
    // gives tick 20, which gives frame 20 % 12 = 8.
    int frameIndex = (int) (0x7fffffff & (time / FRAME_DURATION));

    return instance.frameAt(frameIndex);
  }

  public static Icon getIdleIcon()
  {
    return idleIcon;
  }

  private AnimatedSpinnerIcon()
  {
    for (int i = 0; i < frames.length; i++)
      frames[i] = renderFrame(i);
  }

  private Icon frameAt(int index)
  {
    return frames[index % FRAME_COUNT];
  }

  private Icon renderFrame(int index)
  {
    // The canvas is three times SPINNER_SIZE, and the drawing coordinates below assume this
    // 39-pixel size.
    BufferedImage bufferedImage = new BufferedImage(39, 39, BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = bufferedImage.createGraphics();
    try
    {
      paintSpinner(graphics, index);
    }
    finally
    {
      graphics.dispose();
    }

    BufferedImage result = new BufferedImage(SPINNER_SIZE, SPINNER_SIZE, BufferedImage.TYPE_INT_ARGB);
    GraphicsUtil.downscaleImage(bufferedImage, result);

    return new ImageIcon(result);
  }

  private void paintSpinner(Graphics2D graphics, int index)
  {
    Object oldAntialiasing = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    try
    {
      Color color = UIManager.getColor("Label.foreground");
      Color backgroundColor = UIManager.getColor("control");

      int center = 19;
      int lineCount = 12;
      int rotationTop = 10;
      int rotationBottom = 17;
      int lineWidth = 3;
      float fadingLength = 1;
      // Each frame index shifts the phase back by 1/12: index 0 gives 1.0 and index 3 gives 0.75.
      double spinnerState = (lineCount - index) / (double) lineCount;

      graphics.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
      for (int i = 0; i < lineCount; i++)
      {
        double lineState = spinnerState + (i / (double) lineCount);
        // This wraps lineState into (0, 1], and the 0.001 keeps whole numbers at 1 rather than 0.
        // Example: 1.0 - ceil(0.999) + 1 = 1.0, while 1.25 - ceil(1.249) + 1 = 0.25. The result is
        // the blend weight for this spoke.
        double fractionalLineState = (lineState / fadingLength) - Math.ceil((lineState - 0.001) / fadingLength) + 1;
        Color lineColor = GraphicsUtil.blendColors(backgroundColor, color, fractionalLineState);
        graphics.setColor(lineColor);

        // Spoke i sits at i/12 of a full turn. Using sin for x and minus cos for y puts spoke 0
        // straight up from the centre at 19. Each spoke runs from radius 10 to radius 17.
        double ticksPerCircle = 2 * Math.PI * i / (double) lineCount;
        double x1 = center + rotationTop * Math.sin(ticksPerCircle);
        double y1 = center - rotationTop * Math.cos(ticksPerCircle);
        double x2 = center + rotationBottom * Math.sin(ticksPerCircle);
        double y2 = center - rotationBottom * Math.cos(ticksPerCircle);
        graphics.draw(new Line2D.Double(x1, y1, x2, y2));
      }
    }
    finally
    {
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
    }
  }
}
