/*
 * Window listener that notifies the shared ReloadHandler with the owning StateWindow when the
 * window opens.
 */
package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class OpenedWindowListener extends WindowAdapter {

    final StateWindow owner;

    OpenedWindowListener(StateWindow owner) {
        super();
        this.owner = owner;
    }

    public void windowOpened(WindowEvent e) {
        ReloadHandler.getInstance().onWindowOpened(owner);
    }
}
