package talvatra;

import java.awt.Color;

/**
 * Colors of the overlay icons in the repository tree.
 */
final class OverlayColors {
    private static final Color DIM = GraphicsUtil.withAlpha(Color.gray, 96);

    private OverlayColors() {
    }

    /**
     * The translucent gray shown for a node whose contents are being scanned.
     */
    public static Color getDimColor() {
        return DIM;
    }
}
