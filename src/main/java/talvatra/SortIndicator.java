/*
 * Renders the icon for a column's sort direction, tinted with the given color at an adjustable
 * alpha.
 */
package talvatra;

import java.awt.Color;

import javax.swing.Icon;

public final class SortIndicator extends StatusCellRenderer {
    public static final SortDirection NONE = new SortDirection("None", null);
    public static final SortDirection DESCENDING = new SortDirection("Descending", new UpTriangleIcon(null));
    public static final SortDirection ASCENDING = new SortDirection("Ascending", new TriangleIcon());

    private SortDirection sortOrder = NONE;
    private int alpha;

    protected Icon getIconFor(Color color) {
        ColorSwatchIcon icon = SortDirection.valueOf(sortOrder);
        if (icon == null) {
            return null;
        }
        // A null color falls back to black before the alpha is applied.
        ColorSwatchIcon.setColorOf(icon, GraphicsUtil.withAlpha(color != null ? color : Color.BLACK, alpha));
        return icon;
    }

    public void setSortOrder(SortDirection order) {
        Guard.requireNonNull(order);
        sortOrder = order;
    }

    public void setAlpha(double value) {
        // Maps a 0 to 1 opacity onto 0..255 and clamps it: 0.5 gives 127, 1.5 gives 255 and -0.2
        // gives 0.
        alpha = RangeUtil.clamp(0, (int) (255 * value), 255);
    }
}
