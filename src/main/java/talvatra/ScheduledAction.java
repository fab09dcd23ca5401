package talvatra;

class ScheduledAction extends CoalescingAction {

    final LabelView2 view;

    ScheduledAction(LabelView2 view, int delay, boolean repeats) {
        super(delay, repeats);
        this.view = view;
    }

    /**
     * Each timer fire flushes the view.
     */
    public void onFire() {
        LabelView2.flush(view);
    }
}
