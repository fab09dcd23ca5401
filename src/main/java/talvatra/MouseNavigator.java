/*
 * Lets a user navigate by pointing at a ChangeMarkerBar; install attaches one listener that
 * handles both clicks and motion. Moving over a row that has a record shows a hand cursor.
 * Clicking or dragging there scrolls the bar's model to that record's line and focuses its editor.
 * Lookups tolerate a miss of up to two pixels.
 */
package talvatra;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

final class MouseNavigator extends MouseInputAdapter {

    // Fields =================================================================

    private final ChangeMarkerBar bar;

    // Static =================================================================

    public static void install(ChangeMarkerBar bar) {
        MouseNavigator navigator = new MouseNavigator(bar);
        bar.addMouseListener(navigator);
        bar.addMouseMotionListener(navigator);
    }

    // Setup ==================================================================

    private MouseNavigator(ChangeMarkerBar bar) {
        this.bar = bar;
    }

    // Implemented ============================================================

    public void mouseMoved(MouseEvent event) {
        Cursor cursor = findPosition(event) != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor();
        bar.setCursor(cursor);
    }

    public void mouseDragged(MouseEvent event) {
        // Dragging repeats the click behaviour, so the view follows the pointer while the button
        // is held.
        mouseClicked(event);
    }

    public void mouseClicked(MouseEvent event) {
        TextBlockLine position = findPosition(event);
        if (position == null) {
            return;
        }

        BlockSlider view = bar.getModel();
        SessionProvider policy = view.getTextSettings();
        RatioSpec request;
        // Grouped text settings get a location built for the groups; other settings get a plain
        // RatioSpec for the single line. Both use ratio 0.5.
        if (policy instanceof GroupedItems) {
            request = HitTestFactory.createLocation(new LinePair(position, position), (GroupedItems) policy, 0.5);
        } else {
            request = new RatioSpec(new LinePair(position, position), 0.5, null, 0, 0);
        }
        view.scrollTo(request);
        view.getEditor().requestFocusInWindow();
    }

    // Helpers ================================================================

    /**
     * Looks for a position at the mouse location or up to two pixels above or below it.
     */
    private TextBlockLine findPosition(MouseEvent event) {
        // Probes offsets in the order 0, +1, -1, +2, -2. The nearest record wins, and at equal
        // distance the one below the pointer beats the one above.
        for (int offset = 0; offset <= 2; offset++) {
            TextBlockLine position = getPositionAt(event, offset);
            if (position != null) {
                return position;
            }
            if (offset != 0) {
                TextBlockLine opposite = getPositionAt(event, -offset);
                if (opposite != null) {
                    return opposite;
                }
            }
        }
        return null;
    }

    private TextBlockLine getPositionAt(MouseEvent event, int offset) {
        int y = event.getY() + offset;
        return bar.getRecord(y);
    }
}
