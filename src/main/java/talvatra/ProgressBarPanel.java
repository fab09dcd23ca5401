/*
 * Shows reported progress on a JProgressBar whose range is 0 to 100. setProgress stores the value
 * under the object's lock and schedules a CoalescingAction. When that action fires, it reads the
 * latest stored value and passes it to showProgress, which asserts that it runs on the event
 * dispatch thread.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

/**
 * Panel for the Component{@code ProgressReporter}.
 */
final class ProgressBarPanel implements ProgressReporter {

    private final JProgressBar bar = new JProgressBar();

    private final CoalescingAction  refreshTimer;
    private double progress;

    public ProgressBarPanel() {
        bar.setMinimum(0);
        bar.setMaximum(100);

        refreshTimer = new CoalescingAction(500, false) {
            protected void onFire() {
                showProgress(getProgress(ProgressBarPanel.this));
            }
        };
    }


// [PUBLIC INSTANCE METHODS] -------------------------------------------------

    public JComponent getComponent() {
        return bar;
    }

    public void setProgress(double progress) {
        synchronized (this) {
            this.progress = progress;
        }
        refreshTimer.schedule();
    }

    /**
     * Shows the given progress on the bar.
     * @param progress the progress, or NaN for undetermined.
     */
    public void showProgress(double progress) {
        EdtCheck.assertEdt();

        if (Double.isNaN(progress)) {
            bar.setIndeterminate(true);
            return;
        }

        bar.setIndeterminate(false);

        // Values below 0 or above 1 are pinned to the nearest end of the range.
        progress = RangeUtil.clampDouble(0, progress, 1);

        // The cast truncates rather than rounds: 0.426 becomes 42, so the bar shows 100 only for
        // exactly 1.
        int progressPercent = (int)(progress * 100);
        bar.setValue(progressPercent);
    }


    static double getProgress(ProgressBarPanel bar) {
        return bar.progress;
    }
}
