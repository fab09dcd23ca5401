/*
 * Keeps a TreePanel3's tooltip in step with the mouse. On each move it finds the first node view
 * whose padded bounds contain the pointer and sets the tooltip from the painter's title for that
 * node's user object, or from null when no view is hit.
 */
package talvatra;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collection;

final class TooltipMouseListener extends MouseMotionAdapter {
    private final TreePanel3 view;
    private final RevisionGraphPainter textResolver;

    /**
     * The constructor is private, so install is the only way to attach one.
     */
    public static void install(TreePanel3 view, RevisionGraphPainter textResolver) {
        view.addMouseMotionListener(new TooltipMouseListener(view, textResolver));
    }

    private TooltipMouseListener(TreePanel3 view, RevisionGraphPainter textResolver) {
        this.view = view;
        this.textResolver = textResolver;
    }

    public void mouseMoved(MouseEvent event) {
        String tooltip = tooltipFor(event);
        this.view.setToolTipText(Formatter2.trimToNull(tooltip));
    }

    private String tooltipFor(MouseEvent event) {
        // A linear scan on every move; where views overlap, the first match in getNodeViews wins.
        for (CellView cellView : (Collection<CellView>)this.view.getModel().getNodeViews()) {
            if (cellView.getPaddedBounds().contains(event.getX(), event.getY())) {
                return textResolver.getTitle(cellView.getNode().getUserObject());
            }
        }

        return null;
    }
}
