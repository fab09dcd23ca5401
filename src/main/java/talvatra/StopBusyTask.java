package talvatra;

/**
 * Drops the wait cursor of the panel's focus ring first, then activates the panel.
 */
class StopBusyTask implements Runnable {
    final AbstractToolPanel owner;

    StopBusyTask(AbstractToolPanel panel) {
        owner = panel;
    }

    public void run() {
        HyperlinkDispatcher focus = AbstractToolPanel.focusRingOf(owner);
        focus.resetCursor();
        owner.setActive(true);
    }
}
