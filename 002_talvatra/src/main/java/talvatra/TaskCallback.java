package talvatra;

class TaskCallback implements ChangeNotifiable {
    final MergeView task;
    final KeyBindings owner;

    TaskCallback(KeyBindings keyBindings, MergeView mergeView) {
        owner = keyBindings;
        task = mergeView;
    }

    /**
     * Any change notification shuts the merge view down.
     */
    public void onChange() {
        task.shutdown();
    }

}
