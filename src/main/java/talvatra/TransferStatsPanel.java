package talvatra;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Shows a progress chart or some transfer statistics (data in + out).
 *
 */
public final class TransferStatsPanel extends CoalescingAction implements RangeChangeListener, ProgressReporter {

  // registry key for the chart component
  private static final Object chartKey = new Object();
  // registry key for the statistics component
  private static final Object statsKey = new Object();

  // creates a numeric format like "0.12"
  private static final DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

  private final ProgressReporter chart;
  private final JLabel inLabel;
  private final JLabel outLabel;
  // holds the current layout (either including the chart or the statistics)
  private final ComponentRegistry layout;

  // count sum of bytes fetched
  private long bytesIn;
  // count sum of bytes sent
  private long bytesOut;
  // the last set rate
  private double rate;

  public TransferStatsPanel() {
    super(100, false);
    chart = StatusBarBuilder.createBuilder();
    inLabel = createLabel();
    outLabel = createLabel();
    layout = createLayout();

    // use the greater value of the chart width and a minimum of 180
    Dimension dimension = new Dimension(
      Math.max(chart.getComponent().getPreferredSize().width, 180),
      chart.getComponent().getPreferredSize().height);

    // Width is at least 180, e.g. a chart preferring 120 pixels gets 180; the height stays as the
    // chart wants it.
    chart.getComponent().setPreferredSize(dimension);
  }

  public void setProgress(double progress) {
    setRate(progress);
  }

  /**
   * The rate is written under the lock because onRangeChanged reads it on other threads; the
   * display update is handed to the EDT.
   */
  public void setRate(double newRate) {
    synchronized (this) {
      rate = newRate;
    }

    Runnable task = new ValueUpdateTask(this, newRate);
    EdtCheck.runOnEdt(task);
  }

  public JComponent getComponent() {
    return layout.getView();
  }

  /**
   * Synchronized because the byte counters are changed by onRangeChanged on other threads.
   */
  protected synchronized void onFire() {
    // if nothing happend don't swap the info panel in
    if (bytesIn == 0 && bytesOut == 0) {
      return;
    }

    // swap the statistics component if it is currently hidden
    if (layout.getSelectedKey() != statsKey) {
      layout.unregister(statsKey);
    }

    // update the numbers text display with the current values
    inLabel.setText(formatBytes(bytesIn) + " in");
    outLabel.setText(formatBytes(bytesOut) + " out");
  }

  public synchronized void onRangeChanged(long in, long out) {
    // Bytes are counted only while the rate is 0 or NaN; while a progress rate is set, transfer
    // amounts are dropped.
    if (rate != 0 && !Double.isNaN(rate)) {
      return;
    }

    // count the sent and received bytes
    bytesIn += in;
    bytesOut += out;

    schedule();
  }

  /**
   * Setting the rate to 0 lets onRangeChanged count bytes again; the counters are cleared
   * afterwards under the lock.
   */
  public void stop() {
    EdtCheck.runOnEdt(new ResetTask(this));

    setProgress(0);

    synchronized (this) {
      bytesIn = 0;
      bytesOut = 0;
    }
  }

  /**
   * Creates a horizontally split layout with in- and out- bytes transfered
   */
  private ComponentRegistry createLayout() {
    FormLayoutBuilder builder = new FormLayoutBuilder();

    // use the same width as the chart
    Dimension dimension = chart.getComponent().getPreferredSize();

    FlatItemList current = new FlatItemList();

    JToolBar.Separator separator = new JToolBar.Separator();
    separator.setOrientation(SwingConstants.VERTICAL);

    // use the half of the total width for each column
    builder.columnAt(dimension.width / 2, current);
    builder.nextColumnIndex();
    builder.columnAt(dimension.width / 2, current);
    builder.rowAt(dimension.height);

    // split the status bar into two columns
    builder.addComponent(outLabel, 0, 0);
    builder.addComponent(separator, 0, 1);
    builder.addComponent(inLabel, 0, 2);

    ComponentRegistry layout = new ComponentRegistry();
    layout.register(chart.getComponent(), chartKey);
    layout.register(builder.getContainer(), statsKey);

    return layout;
  }

  private static JLabel createLabel() {
    JLabel label = new EllipsisLabel();
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    if (Platform.isMacRuntime()) {
      label.setFont(IconSet.getSmallSystemFont());
    }
    return label;
  }

  /**
   * Steps by 1024 with two decimals: 1023 gives "1023 bytes", 1536 gives "1.50 KB". There is no
   * unit above GB, so 2 TB shows as "2048.00 GB".
   */
  private static String formatBytes(double bytes) {
    StringBuffer result = new StringBuffer();
    if (bytes < 1024) {
      result.append((int) bytes);
      result.append(" bytes");
    } else {
      // show in KBytes
      double kBytes = bytes / 1024;
      if (kBytes < 1024) {
        result.append(decimalFormat.format(kBytes));
        result.append(" KB");
      } else {
        // show in MBytes
        double mBytes = kBytes / 1024;
        if (mBytes < 1024) {
          result.append(decimalFormat.format(mBytes));
          result.append(" MB");
        } else {
          // show in GBytes
          double gBytes = mBytes / 1024;
          result.append(decimalFormat.format(gBytes));
          result.append(" GB");
        }
      }
    }
    return result.toString();
  }

  static ComponentRegistry getLayout(TransferStatsPanel p) {
    return p.layout;
  }

  static ProgressReporter getChart(TransferStatsPanel p) {
    return p.chart;
  }

  static Object getChartKey() {
    return chartKey;
  }
}
