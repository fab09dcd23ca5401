package talvatra;

class TaskCallback implements ChangeNotifiable {
    final MergeView task;
    final KeyBindings owner;

    TaskCallback(KeyBindings keyBindings, MergeView mergeView) {
        owner = keyBindings;
        task = mergeView;
    }

    /**
     * A changed setting redraws the merge view and compares it again.
     */
    public void onChange() {
        task.refresh();
    }

}
