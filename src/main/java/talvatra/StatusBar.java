/*
 * Builds a status bar with a StatusBarBuilder and feeds it from several sources. Status messages,
 * menu hints and done text go into one PropertySink under three IndexKey levels, and selection
 * counts go to an optional count label. Progress goes to the given ProgressReporter, while busy
 * state, status and tooltip go to an optional refresh label. setBusy and setStatus may run on any
 * thread: they change fields under the object's lock, take a snapshot, and post a StatusBarUpdater
 * to the event thread. That updater reads the label, timer and time format back through the static
 * accessors.
 */
package talvatra;

import java.text.DateFormat;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public final class StatusBar implements EventSourceMarker, TextListener {

  /**
   * Keys for statusLines: report writes the BUSY_LEVEL value, setHint the NORMAL_LEVEL default,
   * and textChanged the DONE_LEVEL default.
   */
  private static final Comparable NORMAL_LEVEL = new IndexKey(0);
  private static final Comparable BUSY_LEVEL = new IndexKey(1);
  private static final Comparable DONE_LEVEL = new IndexKey(2);

  private final PropertySink statusLines;
  private final IconTextSink countLabel;
  private final IconTextSink refreshLabel;
  private final ProgressReporter progressBar;
  private final Timer refreshTimer;
  private final JComponent panel;
  private final CoalescingAction tooltipUpdater;
  private final DateFormat timeFormat;

  private String currentStatusText;
  private Named currentStatus;
  /**
   * Number of setBusy(true) calls minus setBusy(false) calls; two true calls and one false leave
   * 1, which still shows as refreshing.
   */
  private int busyCount;
  private String tooltipText;

  public StatusBar(ProgressReporter progressBar, DateFormat timeFormat) {
    this(progressBar, true, true, timeFormat);
  }

  public StatusBar(ProgressReporter progressBar,
                    boolean displayFileCount, boolean displayRefreshStatus, DateFormat timeFormat) {
    StatusBarBuilder toolBar = new StatusBarBuilder();

    statusLines = toolBar.addButton(StatusText.getText());
    // The count and refresh labels are optional. A null count label turns setSelectionCount into a
    // no-op; a null refresh label does the same for setTooltip and all status updates.
    countLabel = displayFileCount ? toolBar.addLabelButton("88888 Files", "Indicates how many files or directories are selected.") : null;
    refreshLabel = displayRefreshStatus ? toolBar.addIconButton("REFRESHINGMMM", AnimatedSpinnerIcon.getIdleIcon()) : null;

    this.progressBar = (ProgressReporter) toolBar.addComponent(progressBar);

    this.timeFormat = timeFormat;

    // TooltipRefresher reads tooltipText when it fires, so several setTooltip calls before then
    // show only the latest text.
    tooltipUpdater = new TooltipRefresher(this, 50, false);

    if (refreshLabel != null) {
      // Created only together with refreshLabel, so the two are either both null or both set.
      refreshTimer = new Timer(50, new RefreshTimerListener(this));
      refreshTimer.setCoalesce(true);
      refreshLabel.getComponent().setToolTipText("Shows the project's state.");
    } else {
      refreshTimer = null;
    }

    this.panel = toolBar.getToolBar();
  }

  public void report(final String message) {
    statusLines.setValue(BUSY_LEVEL, message);
  }

  public void setDoubleValue(double value) {
    progressBar.setProgress(value);
  }

  public void setSelectionCount(int count) {
    if (countLabel == null) {
      return;
    }

    // 0 shows "Directory", 1 shows "1 File", and 5 shows "5 Files".
    if (count == 0) {
      countLabel.setDescription("Directory");
    } else if (count == 1) {
      countLabel.setDescription("1 File");
    } else {
      countLabel.setDescription(count + " Files");
    }
  }

  public void textChanged(String text) {
    EdtCheck.assertEdt();

    statusLines.setDefault(DONE_LEVEL, text);
  }

  public void setHint(String hint) {
    statusLines.setDefault(NORMAL_LEVEL, hint);
  }

  // The form SelectionStatusUpdater calls.
  public void setText(String text) {
    setHint(text);
  }

  public void setBusy(boolean busy) {
    final int currentBusyCount;
    final Named currentStatus;
    final String currentStatusText;

    synchronized (this) {
      // The guard fails once the count would drop below -1.
      busyCount += busy ? +1 : -1;
      Guard.checkCondition(busyCount >= -1 && busyCount <= Integer.MAX_VALUE);

      currentBusyCount = busyCount;
      currentStatus = this.currentStatus;
      currentStatusText = this.currentStatusText;

      // Any setBusy(false) drops the stored tooltip text without scheduling TooltipRefresher, so
      // the label keeps its current tooltip until the next setTooltip.
      if (!busy) {
        tooltipText = null;
      }
    }

    // Posted outside the lock with the snapshot, so the updater works on values that belonged
    // together even if the fields change before it runs.
    fireStatus(currentBusyCount, currentStatus, currentStatusText);
  }

  public void setTooltip(String tooltipText) {
    if (refreshLabel == null) {
      return;
    }

    synchronized (this) {
      this.tooltipText = tooltipText;
      tooltipUpdater.schedule();
    }
  }

  public JComponent getComponent() {
    return panel;
  }

  public void installIn(JFrame window) {
    MenuDescriptionListener.install(window, this);
  }

  public void setStatus(Named status, String statusText) {
    final int currentBusyCount;
    final Named currentStatus;
    final String currentStatusText;

    synchronized (this) {
      // The same status object (by identity) with equal text posts nothing.
      if (this.currentStatus == status &&
          CompareUtils.equalsNullSafe(this.currentStatusText, statusText)) {
        return;
      }

      this.currentStatus = status;
      this.currentStatusText = statusText;

      currentBusyCount = busyCount;
      currentStatus = this.currentStatus;
      currentStatusText = this.currentStatusText;
    }

    fireStatus(currentBusyCount, currentStatus, currentStatusText);
  }

  private void fireStatus(int currentBusyCount, Named currentStatus, String currentStatusText) {
    // Without a refresh label there is nothing to update, which is why StatusBarUpdater can use
    // the label and timer without null checks.
    if (refreshLabel == null) {
      return;
    }

    SwingUtilities.invokeLater(new StatusBarUpdater(this, currentBusyCount, currentStatus, currentStatusText));
  }

  /**
   * Accessors for StatusBarUpdater, RefreshTimerListener and TooltipRefresher.
   */
  static String getTooltipText(StatusBar statusbar) {
    return statusbar.tooltipText;
  }

  static IconTextSink getRefreshLabel(StatusBar statusbar) {
    return statusbar.refreshLabel;
  }

  static Timer getRefreshTimer(StatusBar statusbar) {
    return statusbar.refreshTimer;
  }

  static DateFormat getTimeFormat(StatusBar statusbar) {
    return statusbar.timeFormat;
  }

}
