/*
 * Wraps a JLabel so that title and icon changes from any thread are stored under this object's
 * lock and applied later through a ScheduledAction, not at once. setDescription and
 * setDisabledIcon write the label directly and assert they run on the event thread. applyPending
 * reads the pending pair and writes it through those two methods. The static flush is the entry
 * point that applies the stored values.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class ThrottledLabelView implements IconTextSink {
    private final JLabel label;

    private final CoalescingAction throttle;

    private String text;
    private Icon icon;

    /**
     * Sets centred alignment and fits the label to the title before wrapping it; createLeading
     * differs only in alignment.
     */
    public static ThrottledLabelView createCentered(String title, final JLabel label) {
        label.setHorizontalAlignment(SwingConstants.CENTER);
        SwingUtils.fitLabelText(label,title);
        return new ThrottledLabelView(label);
    }

    public static ThrottledLabelView createLeading(String title, final JLabel label) {
        label.setHorizontalAlignment(SwingConstants.LEADING);
        SwingUtils.fitLabelText(label,title);
        return new ThrottledLabelView(label);
    }

    private ThrottledLabelView(JLabel label) {
        this.label = label;
        this.throttle = new ScheduledAction(this, 100, false);
    }

    public JLabel getLabel() {
        return label;
    }

    /**
     * Each call overwrites the pending text, so when several calls come before the next flush,
     * only the last one is shown.
     */
    public void setTitle(String text) {
        synchronized (this) {
            this.text = text;
        }
        throttle.schedule();
    }

    public void setDescription(String text) {
        EdtCheck.assertEdt();
        label.setText(text);
    }

    public void setHint(String hint) {
        // Unlike title and icon, the hint is not throttled; it is handed to EdtCheck.runOnEdt as a
        // HintRunnable.
        EdtCheck.runOnEdt(new HintRunnable(this, hint));
    }

    public void setIcon(Icon icon) {
        synchronized (this) {
            this.icon = icon;
        }
        throttle.schedule();
    }

    public void setDisabledIcon(Icon icon) {
        EdtCheck.assertEdt();
        label.setIcon(icon);
    }

    /**
     * Text and icon are copied in one locked step, so a concurrent setter cannot change one
     * between the two reads. The label is then written outside the lock, on the event thread as
     * the asserts require.
     */
    private void applyPending() {
        String text;
        Icon icon;
        synchronized (this) {
            text = this.text;
            icon = this.icon;
        }
        setDescription(text);
        setDisabledIcon(icon);
    }

    public JComponent getComponent() {
        return getLabel();
    }

    static void flush(ThrottledLabelView view) {
        view.applyPending();
    }
}
