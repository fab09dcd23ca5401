package talvatra;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Marks the panel ready once its text has been scrolled to the end.
 */
final class ScrollChangeListener implements ChangeListener {
    private final ScrollablePanel owner;

    ScrollChangeListener(ScrollablePanel owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        BoundedRangeModel model = (BoundedRangeModel) e.getSource();
        if (model.getValue() + model.getExtent() >= model.getMaximum()) {
            ScrollablePanel.setReady(owner, true);
        }
    }
}
