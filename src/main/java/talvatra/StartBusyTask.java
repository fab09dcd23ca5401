package talvatra;

import java.awt.Cursor;

class StartBusyTask implements Runnable {
    final AbstractToolPanel owner;

    StartBusyTask(AbstractToolPanel panel) {
        owner = panel;
    }

    /**
     * Counterpart of StopBusyTask: sets the wait cursor on the focus ring, then deactivates the
     * panel.
     */
    public void run() {
        HyperlinkDispatcher focus = AbstractToolPanel.focusRingOf(owner);
        focus.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        owner.setActive(false);
    }
}
