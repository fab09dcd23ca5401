/*
 * Connects a CoalescingAction timer, set up with a delay and a repeat flag, to one
 * ThrottledLabelView.
 */
package talvatra;

class ScheduledAction extends CoalescingAction {

    final ThrottledLabelView view;

    ScheduledAction(ThrottledLabelView view, int delay, boolean repeats) {
        super(delay, repeats);
        this.view = view;
    }

    /**
     * Each timer fire flushes the view.
     */
    public void onFire() {
        // The static flush is handed this action's view.
        ThrottledLabelView.flush(view);
    }
}
