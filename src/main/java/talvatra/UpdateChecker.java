package talvatra;

import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Date;

import javax.swing.Timer;

/**
 * <code>UpdateChecker.check()</code> checks whether a newer TalvaTra version than the
 * passed one is available.
 */
public final class UpdateChecker {

  // Fields ---------------------------------------------------------------------------

  private final URL url;
  private final RevisionInfo currentVersion;

  // Setup ----------------------------------------------------------------------------

  public static void schedule(final UpdateChecker checker, final UpdateCheckSettings settings,
                              final Date time, final ActionSource source, final boolean report) {
    ActionListener listener = new ThrottledActionListener(checker, settings, time, source, report);
    Timer timer = new Timer(24 * 60 * 60 * 1000, listener);
    timer.setRepeats(true);
    timer.setCoalesce(true);
    timer.start();
    // check on startup
    listener.actionPerformed(null);
  }

  public UpdateChecker(URL url, RevisionInfo currentVersion) {
    Guard.requireNonNull(url);
    Guard.requireNonNull(currentVersion);
    this.url = url;
    this.currentVersion = currentVersion;
  }

  // Checking -------------------------------------------------------------------------

  /**
   * @param  report  if <code>true</code> the check is performed regardless of the settings
   */
  public void check(UpdateCheckSettings settings, Date timeout, boolean report, ActionSource invoker, TaskList taskList) {
      check(settings, timeout, report, invoker, taskList, false);
  }

  /**
   * @param  report  if <code>true</code> the check is performed regardless of the settings
   */
  public void check(UpdateCheckSettings settings, Date timeout, boolean report, ActionSource invoker, TaskList taskList, boolean forced) {
    // check settings for activation
    if (!report) {
      if (!DebugDump.isNotDebugMode()) {
        return;
      }
      if (!forced) {
        if (!settings.isEnabled()) {
          UpdateChecker2.LOG.debug("Update Check disabled.");
          return;
        }
        // Checks are skipped until the configured interval has passed since the last check time.
        if (!RefreshInterval.isExpired(settings.getLastCheckTime(), settings.getCheckInterval())) {
          UpdateChecker2.LOG.debug("Last Update Check too early.");
          return;
        }
      }
    }

    // perform check
    taskList.onItemSelected(new UpdateChecker2(url, currentVersion, timeout, report, invoker, settings));
  }
}
