/*
 * Window listener that refreshes the help browser's tree once its frame has been opened, since
 * windowOpened fires the first time the window is shown.
 */
package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenListener extends WindowAdapter {

    final HelpBrowser callback;
    final HelpBrowserFrame owner;

    WindowOpenListener(final HelpBrowserFrame owner, final HelpBrowser callback) {
        super();

        this.owner = owner;
        this.callback = callback;
    }

    public void windowOpened(final WindowEvent e) {
        this.callback.refreshTree();
    }

}
