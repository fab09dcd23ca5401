package talvatra;

/** Opens the compare window with the values of the state it was created with. */
class ComputeTask implements Runnable {

    /**
     * Values captured at construction and passed unchanged to the compare window.
     */
    final SvnEventHandler profile;
    final CommandHandler target;
    final String label;
    final CompareState owner;

    ComputeTask(CompareState state, SvnEventHandler eventHandler, CommandHandler dispatcher, String title) {
        owner = state;
        profile = eventHandler;
        target = dispatcher;
        label = title;
    }

    /**
     * Reads the state's values when the task runs, not when it was created.
     */
    public void run() {
        CompareWindow.open(profile, target, label, CompareState.getModel(owner), CompareState.getFirst(owner), CompareState.getSecond(owner), CompareState.getThird(owner), CompareState.getOptions(owner), CompareState.getListener(owner));
    }

}
