/*
 * Adapts a color scheme and text view settings to the TableStyle interface. Each getter forwards
 * to one of the three objects given to the constructor and reads it fresh on every call, so later
 * changes to the scheme or settings show up without rebuilding the adapter.
 */
package talvatra;

import java.awt.Color;

public final class ColorSchemeAdapter implements TableStyle {

    private final TextViewSettings styleProperties;
    private final Labeled2 style;
    private final ColorScheme colors;
    
    /**
     * All three arguments are required, and Guard rejects null before any getter can run.
     */
    public ColorSchemeAdapter(final TextViewSettings pack, final Labeled2 format, final ColorScheme assignment) {
        styleProperties = Guard.requireNonNull(pack);
        style = Guard.requireNonNull(format);
        colors = Guard.requireNonNull(assignment);
    }

    public Labeled2 getStyle() {
        return style;
    }

    public Color getTextColor() {
        return colors.getBorderColor();
    }

    public Color getBorderColor() {
        // Yields null while the settings hide whitespace.
        return (styleProperties.getShowWhitespaces()
            ? colors.getTextColor()
            : null);
    }

    public Color getHeaderColor() {
        return colors.getSelectedColor();
    }

    public Color getGridColor() {
        return colors.getHighlightColor();
    }

    public Color getSelectedColor() {
        return colors.getShadowColor();
    }

    public int getRowHeight() {
        return styleProperties.getTabSize();
    }
    
    public CellPainter getTheme() {
        return (styleProperties.getShowLineNumbers()
            ? LineNumberRenderer.INSTANCE
            : EmptyCellRenderer.INSTANCE);
    }
}
