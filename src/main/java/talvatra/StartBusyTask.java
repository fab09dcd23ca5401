package talvatra;

/**
 * Drops the wait cursor of the panel's focus ring first, then activates the panel.
 */
class StartBusyTask implements Runnable {
    final AbstractToolPanel owner;

    StartBusyTask(AbstractToolPanel panel) {
        owner = panel;
    }

    public void run() {
        HyperlinkDispatcher focus = AbstractToolPanel.focusRingOf(owner);
        focus.resetCursor();
        owner.setActive(true);
    }
}
