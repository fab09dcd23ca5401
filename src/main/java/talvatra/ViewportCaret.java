/*
 * Caret that, while the component reports a pressed key, widens the area it scrolls into view by a
 * sixth of the visible width and height on each side, clamped to the component. For a 600 by 300
 * visible area and a 2 by 15 caret at (50,20), the margins are 100 and 50. That gives x 0, y 0,
 * width 202 and height 115, provided the component is that large.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTextUI;

class ViewportCaret extends BasicTextUI.BasicCaret {
    final FocusTraversalTextUI owner;

    ViewportCaret(FocusTraversalTextUI owner) {
        super();
        this.owner = owner;
    }

    /**
     * Widens the area to make visible by a sixth of the visible size on each side,
     * if the component asks for it.
     */
    protected void adjustVisibility(Rectangle rectangle) {
        FocusTraversalTextUI.setEditable(owner, true);
        try {
            final EditorContainer component = (EditorContainer) getComponent();
            if (component.isKeyPressed()) {
                final Rectangle visibleRect = component.getVisibleRect();
                final Dimension size = component.getSize();
                final int extraX = visibleRect.width / 6;
                final int extraY = visibleRect.height / 6;

                rectangle = new Rectangle(
                    Math.max(0, rectangle.x - extraX),
                    Math.max(0, rectangle.y - extraY),
                    Math.min(size.width, rectangle.width + extraX * 2),
                    Math.min(size.height, rectangle.height + extraY * 2));
            }
            super.adjustVisibility(rectangle);
        } finally {
            // Runs even if scrolling throws, and always sets false rather than restoring any
            // earlier value.
            FocusTraversalTextUI.setEditable(owner, false);
        }
    }
}
