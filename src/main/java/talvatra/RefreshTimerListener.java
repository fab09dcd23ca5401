/*
 * On each refresh-timer tick, sets the status bar's refresh label's disabled icon to
 * AnimatedSpinnerIcon's current frame, which animates the spinner.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshTimerListener implements ActionListener {
  final StatusBar statusBar;

  RefreshTimerListener(StatusBar statusBar) {
    super();
    this.statusBar = statusBar;
  }

  public void actionPerformed(ActionEvent e) {
    StatusBar.getRefreshLabel(statusBar).setDisabledIcon(AnimatedSpinnerIcon.currentFrame());
  }
}
