/*
 * Refreshable that, on refresh, queues a ScheduledRefresh built from itself to run later on the
 * Swing event dispatch thread.
 */
package talvatra;

import javax.swing.SwingUtilities;

class InvokeLaterCallback implements Refreshable {

    final FileSelectionPanel2 owner;

    InvokeLaterCallback(FileSelectionPanel2 owner) {
        this.owner = owner;
    }

    public void refresh() {
        SwingUtilities.invokeLater(new ScheduledRefresh(this));
    }
}
