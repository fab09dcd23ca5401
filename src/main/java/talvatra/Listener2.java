package talvatra;

class Listener2 implements ChangeSetListener {
    final FileSelectionPanel target;

    Listener2(FileSelectionPanel panel) {
        target = panel;
    }

    /**
     * Any change to the change-set target refreshes the whole panel.
     */
    public void onTargetChanged(ChangeEvent2 event) {
        target.refresh();
    }
}
