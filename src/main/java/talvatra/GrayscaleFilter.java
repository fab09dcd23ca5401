/*
 * Shared image filter that turns each pixel into a lighter, partly transparent gray.
 */
package talvatra;

import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

class GrayscaleFilter extends RGBImageFilter {
    private static final GrayscaleFilter INSTANCE = new GrayscaleFilter();

    public static ImageFilter getInstance() {
        return INSTANCE;
    }

    private GrayscaleFilter() {
        // The result depends only on the colour, not on x or y, so RGBImageFilter may filter an
        // indexed palette once instead of every pixel.
        this.canFilterIndexColorModel = true;
    }

    public int filterRGB(final int x, final int y, final int rgb) {
        final int a = (rgb >> 24) & 0xff;
        final int r = (rgb >> 16) & 0xff;
        final int g = (rgb >> 8) & 0xff;
        final int b = (rgb) & 0xff;
        // For white, the weights sum to 1.0 and 255 / 3 gives 85. The next line maps this to 255 -
        // 170 * 60 / 100 = 153, and alpha 255 becomes 255 * 5 / 9 = 141.
        final int gray = (int) (((r) * 0.3 + (g) * 0.59 + (b) * 0.11) / 3);
        final int newGray = RangeUtil.clamp(0, 255 - (255 - gray) * 60 / 100, 255);
        final int newAlpha = RangeUtil.clamp(0, a * 5 / 9, 255);
        return (newAlpha << 24) | (newGray << 16) | (newGray << 8) | (newGray);
    }
}
