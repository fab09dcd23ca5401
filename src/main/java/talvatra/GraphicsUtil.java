/*
 * Static painting helpers for Java2D. They draw one-pixel lines and points with fillRect, build
 * and blend colors, create gradient paints, tint icons into images and box-filter images down by
 * whole-number factors. The color adjustment converts RGB to hue, saturation and brightness,
 * scales the last two, then converts back.
 */
package talvatra;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class GraphicsUtil
{

    /**
     * A width below 1 draws nothing instead of passing a non-positive size to fillRect.
     */
    public static void drawHorizontalLine(Graphics graphics, int x, int y, int width) {
        if (width < 1)
            return;
        graphics.fillRect(x, y, width, 1);
    }

    /**
     * Both ends are included in either order. For example, x1=5 and x2=2 fill from x=2 with width
     * 4.
     */
    public static void drawHorizontalRange(Graphics graphics, int x1, int x2, int y) {
        graphics.fillRect(Math.min(x1, x2), y, Math.abs(x1 - x2) + 1, 1);
    }

    public static void drawVerticalLine(Graphics graphics, int x, int y, int height) {
        if (height < 1)
            return;
        graphics.fillRect(x, y, 1, height);
    }

    public static void drawVerticalRange(Graphics2D graphics, int x, int y1, int y2) {
        graphics.fillRect(x, Math.min(y1, y2), 1, Math.abs(y1 - y2) + 1);
    }

    public static void drawPoint(Graphics graphics, int x, int y) {
        graphics.fillRect(x, y, 1, 1);
    }

    /**
     * alpha is used as a 0 to 255 channel value; the RGB channels are copied unchanged.
     */
    public static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    public static Color grayColor(float brightness) {
        return new Color(brightness, brightness, brightness);
    }

    /**
     * The result is always opaque, because the int Color constructor ignores the alpha of the
     * packed value.
     */
    public static Color adjustColor(Color color, double saturationFactor, double brightnessFactor) {
        return new Color(adjustRgb(color.getRGB(), saturationFactor, brightnessFactor));
    }

    /**
     * Brightness is max/255, and saturation is (max-min)/max, or 0 for black. Hue follows the
     * usual hexcone formula, wrapped into [0,1). Both factors scale their component, clamped to
     * [0,1]. For example, pure red (255,0,0) gives hue 0, saturation 1 and brightness 1; with
     * factors 0.5 and 0.5 it becomes HSB(0, 0.5, 0.5), about (128,64,64).
     */
    private static int adjustRgb(int rgb, double saturation, double brightness) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;

        int max = Math.max(Math.max(r, g), b);
        int min = Math.min(Math.min(r, g), b);

        float brightnessComponent = max / 255.0f;
        float saturationComponent;
        if (max > 0)
            saturationComponent = (max - min) / (float) max;
        else
            saturationComponent = 0;

        float hueComponent;
        // Gray has zero saturation, which would make the max-min divisors below zero, so its hue
        // is fixed at 0.
        if (saturationComponent != 0) {
            float rc = (max - r) / (float) (max - min);
            float gc = (max - g) / (float) (max - min);
            float bc = (max - b) / (float) (max - min);
            float h;
            if (r == max)
                h = bc - gc;
            else if (g == max)
                h = 2 + rc - bc;
            else
                h = 4 + gc - rc;
            hueComponent = h / 6;
            // When red is the maximum and blue exceeds green, bc-gc is negative, so the hue wraps
            // around by adding one turn.
            if (hueComponent < 0)
                hueComponent += 1;
        } else
            hueComponent = 0;

        return Color.HSBtoRGB(hueComponent,
                (float) RangeUtil.clampDouble(0, saturation * saturationComponent, 1),
                (float) RangeUtil.clampDouble(0, brightness * brightnessComponent, 1));
    }

    /**
     * Each channel, alpha included, is interpolated linearly with the factor clamped to [0,1]: 0
     * yields color1 and 1 yields color2. For example, red 0 and red 200 at factor 0.25 give 50.
     */
    public static Color blendColors(Color color1, Color color2, double factor) {
        double blendFactor = RangeUtil.clampDouble(0.0D, factor, 1.0D);
        int alpha = RangeUtil.clamp(0, RoundingUtil.roundToInt((1 - blendFactor) * color1.getAlpha() + blendFactor * color2.getAlpha()), 255);
        int red = RangeUtil.clamp(0, RoundingUtil.roundToInt((1 - blendFactor) * color1.getRed() + blendFactor * color2.getRed()), 255);
        int green = RangeUtil.clamp(0, RoundingUtil.roundToInt((1 - blendFactor) * color1.getGreen() + blendFactor * color2.getGreen()), 255);
        int blue = RangeUtil.clamp(0, RoundingUtil.roundToInt((1 - blendFactor) * color1.getBlue() + blendFactor * color2.getBlue()), 255);
        return new Color(red, green, blue, alpha);
    }

    /**
     * The gradient runs diagonally across the bounding square, from its top-left to its
     * bottom-right corner. For example, centre (10,10) with radius 5 spans (5,5) to (15,15).
     */
    public static Paint createCenteredGradient(int centerX, int centerY, int radius, Color startColor, Color endColor, boolean cycle) {
        return new GradientPaint(
                centerX - radius,
                centerY - radius,
                startColor,
                centerX + radius,
                centerY + radius,
                endColor,
                cycle);
    }

    public static GradientPaint createVerticalGradient(int x, int startY, int endY, Color startColor, Color endColor) {
        return new GradientPaint(x, startY, startColor, x, endY, endColor);
    }

    public static GradientPaint createHorizontalGradient(int startX, int endX, int y, Color startColor, Color endColor) {
        return new GradientPaint(startX, y, startColor, endX, y, endColor);
    }

    public static ImageIcon tintIcon(Icon icon, Color color) {
        BufferedImage image = renderIconImage(icon, color);
        return new ImageIcon(image);
    }

    /**
     * The whole icon-sized ARGB image is first filled with the opaque form of the color, then the
     * icon is painted over it. Transparent parts of the icon therefore show the color.
     */
    public static BufferedImage renderIconImage(Icon icon, Color color) {
        int width = icon.getIconWidth();
        int height = icon.getIconHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics graphics = image.createGraphics();
        try {
            graphics.setColor(withAlpha(color, 255));
            graphics.fillRect(0, 0, width, height);
            icon.paintIcon(null, graphics, 0, 0);
        } finally {
            graphics.dispose();
        }
        return image;
    }

    /**
     * Each destination pixel is the truncated mean of a scaleX by scaleY block of source pixels,
     * channel by channel. The checks require the source size to be an exact whole multiple of the
     * destination size. For example, 4x4 into 2x2 gives scale 2 and averages 4 pixels each. Sums
     * are kept in longs, so large blocks cannot overflow.
     */
    public static void downscaleImage(BufferedImage srcImage, BufferedImage destImage) {
        Guard.requireNonNull(srcImage);
        Guard.requireNonNull(destImage);
        int srcWidth = srcImage.getWidth();
        int srcHeight = srcImage.getHeight();
        int destWidth = destImage.getWidth();
        int destHeight = destImage.getHeight();
        int scaleX = srcWidth / destWidth;
        int scaleY = srcHeight / destHeight;
        int samples = scaleX * scaleY;

        Guard.checkCondition(scaleX > 0);
        Guard.checkCondition(scaleY > 0);
        Guard.checkCondition(destWidth * scaleX == srcWidth);
        Guard.checkCondition(destHeight * scaleY == srcHeight);

        for (int y = 0; y < destHeight; y++) {
            for (int x = 0; x < destWidth; x++) {
                long alpha = 0;
                long blue = 0;
                long green = 0;
                long red = 0;
                for (int sy = 0; sy < scaleY; sy++) {
                    for (int sx = 0; sx < scaleX; sx++) {
                        int argb = srcImage.getRGB(x * scaleX + sx, y * scaleY + sy);
                        alpha += (argb >> 24) & 0xff;
                        red += (argb >> 16) & 0xff;
                        green += (argb >> 8) & 0xff;
                        blue += argb & 0xff;
                    }
                }
                int destArgb = (int) ((((alpha / samples) & 0xffL) << 24) |
                        (((red / samples) & 0xffL) << 16) |
                        (((green / samples) & 0xffL) << 8) |
                        ((blue / samples) & 0xffL));
                destImage.setRGB(x, y, destArgb);
            }
        }
    }

}
