/*
 * Event-thread task that applies one StatusBar snapshot to the refresh label. While busy it starts
 * the spinner timer and shows "Refreshing..."; otherwise it stops the timer and shows the status
 * name, the idle icon, and the status text stamped with the time.
 */
package talvatra;

import java.util.Date;

class StatusBarUpdater implements Runnable {
  final int busyCount;
  final Named status;
  final String statusText;
  final StatusBar statusBar;

  StatusBarUpdater(StatusBar statusBar, int busyCount, Named status, String statusText) {
    super();
    this.statusBar = statusBar;
    this.busyCount = busyCount;
    this.status = status;
    this.statusText = statusText;
  }

  public void run() {
    if (busyCount > 0) {
      StatusBar.getRefreshTimer(statusBar).start();
      StatusBar.getRefreshLabel(statusBar).setTitle("Refreshing...");
      StatusBar.getRefreshLabel(statusBar).setHint(null);
    } else {
      StatusBar.getRefreshTimer(statusBar).stop();

      StatusBar.getRefreshLabel(statusBar).setTitle(status != null ? status.getName() : null);
      StatusBar.getRefreshLabel(statusBar).setIcon(AnimatedSpinnerIcon.getIdleIcon());
      // The time is taken when run executes and formatted with the status bar's DateFormat; a null
      // text clears the hint.
      StatusBar.getRefreshLabel(statusBar).setHint(statusText != null ?
                                                statusText + " (" + StatusBar.getTimeFormat(statusBar).format(new Date()) + ")" :
                                                null);
    }
  }
}
