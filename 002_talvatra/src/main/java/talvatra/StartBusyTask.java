package talvatra;

/**
 * Marks the panel's focus ring busy first, then activates the panel.
 */
class StartBusyTask implements Runnable {
    final AbstractToolPanel owner;

    StartBusyTask(AbstractToolPanel panel) {
        owner = panel;
    }

    public void run() {
        FocusRing focus = AbstractToolPanel.focusRingOf(owner);
        focus.setBusy();
        owner.setActive(true);
    }
}
