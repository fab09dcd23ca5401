/*
 * Action listener that runs an update check with fixed settings, but skips events that arrive
 * within twelve hours of its last run.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class ThrottledActionListener implements ActionListener {
  /**
   * Starts at 0, so the first event always runs. An event 11 hours after a run returns early,
   * while one exactly 12 hours after runs, because only a strictly earlier time is rejected.
   */
  private long lastRunMillis;
  final UpdateChecker controller;
  final UpdateCheckSettings filter;
  final Date since;
  final ActionSource context;
  final boolean forceReload;

  ThrottledActionListener(UpdateChecker controller, UpdateCheckSettings filter, Date since, ActionSource context,
                          boolean forceReload) {
    this.controller = controller;
    this.filter = filter;
    this.since = since;
    this.context = context;
    this.forceReload = forceReload;
  }

  public void actionPerformed(ActionEvent e) {
    long now = System.currentTimeMillis();

    // at most once every 12 hours
    if (now < this.lastRunMillis + 43200000L) {
      return;
    }

    this.lastRunMillis = now;

    this.controller.check(this.filter, this.since, false, this.context, new TaskExecutorStarter(this), this.forceReload);
  }
}
