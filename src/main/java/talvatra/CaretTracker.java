/*
 * Forwards caret movements in a merge view to a RangeListener, passing the focused editor's caret
 * location as its y then its x, and does nothing when no editor has focus or no location exists.
 */
package talvatra;

import java.awt.Point;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretTracker implements CaretListener {
    final RangeListener listener;
    final MergeView owner;

    CaretTracker(MergeView owner, RangeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void caretUpdate(CaretEvent e) {
        EditorContainer container = owner.getLinker().getFocusedComponent();
        if (container == null)
            return;
        Point caretPosition = container.getCaretLocation();
        if (caretPosition == null)
            return;
        listener.rangeChanged(caretPosition.y, caretPosition.x);
    }
}
