/*
 * Marks the panel as ready when a scroll model's visible end comes within 5 units of its maximum.
 * Events from other sources and position 0 are ignored.
 */
package talvatra;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScrollNearEndListener implements ChangeListener {
    final ScrollablePanel panel;

    ScrollNearEndListener(ScrollablePanel scrollablePanel) {
        super();
        panel = scrollablePanel;
    }

    public void stateChanged(ChangeEvent event) {
        Object source = event.getSource();
        if (!(source instanceof BoundedRangeModel))
            return;
        BoundedRangeModel model = (BoundedRangeModel) source;
        int value = model.getValue();
        if (value == 0) {
        } else {
            // Example: maximum 100, extent 20 and value 76 give 96, which reaches the trigger of
            // 95.
            int lastValue = value + model.getExtent();
            int trigger = model.getMaximum() - 5;
            if (lastValue >= trigger) {
                ScrollablePanel.setReady(panel, true);
            }
        }
    }
}
