package talvatra;

/** Opens the compare window with the values of the state it was created with. */
class ComputeTask implements Runnable {

    /**
     * Values captured at construction and passed unchanged to the compare window.
     */
    final SvnEventHandler profile;
    final CommandHandler target;
    final String label;
    final DryMergeOperation owner;

    ComputeTask(DryMergeOperation state, SvnEventHandler eventHandler, CommandHandler dispatcher, String title) {
        owner = state;
        profile = eventHandler;
        target = dispatcher;
        label = title;
    }

    /**
     * Reads the state's values when the task runs, not when it was created.
     */
    public void run() {
        CompareWindow.open(profile, target, label, DryMergeOperation.getModel(owner), DryMergeOperation.getFirst(owner), DryMergeOperation.getSecond(owner), DryMergeOperation.getThird(owner), DryMergeOperation.getOptions(owner), DryMergeOperation.getListener(owner));
    }

}
