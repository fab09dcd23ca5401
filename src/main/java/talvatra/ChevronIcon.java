/*
 * Paints a chevron arrow and a horizontal rule into a caller's Graphics, keeping each rendered
 * shape in its own ARGB buffer that is reused across calls. paintIcon draws the arrow buffer
 * against the right edge of the given area, then a line along its vertical middle. paintCached
 * draws a second buffer that holds a two-pixel mark at its centre. Each buffer is redrawn only
 * when the requested size differs from the one it was last built for.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

final class ChevronIcon
{
    /**
     * Used for every stroke in both buffers and for the middle line.
     */
    private final Color color;
    private int imageWidth;
    private int imageHeight;
    private BufferedImage arrowImage;
    private int cachedWidth;
    private int cachedHeight;
    private BufferedImage cachedImage;

    public ChevronIcon( Color color )
    {
        this.color = Guard.requireNonNull( color );
    }

    public void paintIcon( Graphics g, int x, int y, int width, int height, int arrowWidth )
    {
        ensureArrowBuffer( height, arrowWidth );

        // Placing the arrow at x + width - arrowWidth makes its right edge meet the right edge of
        // the painted area.
        g.drawImage( arrowImage, x + width - arrowWidth, y, null );

        g.setColor( color );
        final int line = y + height / 2;
        final int lx = x + 1;
        // Seven pixels are trimmed from the rule's length. For example, width 20 gives a 13-pixel
        // line starting at x + 1, and any width of 9 or less draws no line.
        width -= 7;
        if ( width > 2 )
        {
            g.setColor( color );
            GraphicsUtil.drawHorizontalLine( g, lx, line, width );
        }
    }

    public void paintCached( Graphics g, int x, int y, int w, int h )
    {
        ensureBuffer( w, h );
        g.drawImage( cachedImage, x, y, null );
    }

    private void ensureBuffer( int width, int height )
    {
        // The buffer is rebuilt only when it is missing or its width or height has changed.
        if ( cachedImage != null && width == cachedWidth && height == cachedHeight )
        {
            return;
        }

        cachedWidth = width;
        cachedHeight = height;
        cachedImage = new BufferedImage( cachedWidth, cachedHeight, BufferedImage.TYPE_INT_ARGB );
        final Graphics2D g2d = cachedImage.createGraphics();
        try
        {
            // Clears the new buffer to fully transparent white, so only the mark shows over the
            // target.
            g2d.setColor( GraphicsUtil.withAlpha( Color.white, 0 ) );
            g2d.fillRect( 0, 0, width, height );
            final int cx = width / 2;
            final int cy = height / 2;
            g2d.setColor( color );
            // Draws a two-pixel mark at the centre. For example, a 10 by 8 buffer puts it at (5,4)
            // to (6,4).
            g2d.drawLine( cx, cy, cx + 1, cy );
        }
        finally
        {
            g2d.dispose();
        }
    }

    private void ensureArrowBuffer( int height, int arrowWidth )
    {
        // Reuses the arrow until the row height or arrow width changes.
        if ( arrowImage != null && imageWidth == arrowWidth && imageHeight == height )
        {
            return;
        }

        imageWidth = arrowWidth;
        imageHeight = height;
        arrowImage = new BufferedImage( imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB );
        final Graphics2D g2d = arrowImage.createGraphics();
        try
        {
            g2d.setColor( GraphicsUtil.withAlpha( Color.white, 0 ) );
            g2d.fillRect( 0, 0, arrowWidth, height );
            // The previous antialiasing hint is restored in the finally block, so only the arrow
            // strokes are smoothed.
            final Object oldAA = g2d.getRenderingHint( RenderingHints.KEY_ANTIALIASING );
            try
            {
                g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
                final int cy = height / 2;
                final int cx = arrowWidth - 2;
                g2d.setColor( color );
                // The two strokes run from the top and bottom edges, 4 pixels left of the tip, and
                // meet at (arrowWidth - 2, height / 2). For example, height 11 and arrowWidth 12
                // give (6,0)-(10,5) and (6,10)-(10,5).
                g2d.drawLine( cx - 4, cy - height / 2, cx, cy );
                g2d.drawLine( cx - 4, cy + height / 2, cx, cy );
            }
            finally
            {
                g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, oldAA );
            }
        }
        finally
        {
            g2d.dispose();
        }
    }
}
