/*
 * Shows a wait message, a 0 to 100 progress bar and, when cancellable, a stop button for a running
 * operation. setDoubleValue, report and setActive post their Swing changes to the EDT through
 * small Runnable classes, while start and stop touch the label, bar and window cursor directly.
 * The stop button's action commits the shared PendingFlag, which anyActive, setActive and stop
 * also read or change. A caller normally calls start, activates the panel while work runs, and
 * ends with stop, which resets the flag and restores the cursor.
 */
package talvatra;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Shows the progress of an operation. Progress, message and active state may be set
 * from any thread; the work on the Swing components is done in the EDT.
 */
public class ProgressPanel implements CancelToken, DoubleValueListener {
    /**
     * Shared between the caller and the stop button: setActive and stop change it from the
     * caller's side, and finishWork commits it when the button is pressed.
     */
    private final PendingFlag state = new PendingFlag();

    private final JLabel messageLabel = new JLabel(Messages.getProgressPleaseWait());
    private final JProgressBar progressBar;
    private final ConfirmableAction cancelAction;
    private final JButton cancelButton;

    private Cursor savedCursor;

    public ProgressPanel(boolean cancellable) {
        messageLabel.setFont(IconSet.getSmallSystemFont());
        SwingUtils.lockSizeToPreferred(messageLabel);

        progressBar = new JProgressBar(0, 100);
        // The stop action starts disabled and is enabled only by setActive(true); a panel that is
        // not cancellable leaves both action and button null.
        if (cancellable) {
            cancelAction = new OwnerActionTask();
            cancelAction.setName(Messages.getProgressStop());
            cancelAction.setEnabled(false);
            cancelButton = ActionComponentFactory2.createButton(cancelAction);
        } else {
            cancelAction = null;
            cancelButton = null;
        }
    }

    /**
     * Takes a fraction from 0 to 1, or NaN for unknown progress; the bar shows it as a percentage.
     */
    public final void setDoubleValue(double value) {
        EdtCheck.runOnEdt(new ProgressUpdateTask(value));
    }

    public final void report(String message) {
        EdtCheck.runOnEdt(new SetTextTask(message));
    }

    public boolean anyActive() {
        return state.anyActive();
    }

    public void setActive(boolean active) {
        state.setActive(active);
        EdtCheck.runOnEdt(new EnableAndFocusTask(active));
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Three layouts: without a stop button, the message sits above the bar; fullSize lays label
     * and bar each across two columns with the button below them in the right column; the compact
     * form puts the button to the right, spanning the rows of label and bar.
     */
    public final JComponent createPanel(boolean fullSize) {
        if (cancelButton == null) {
            FormLayoutBuilder builder = new FormLayoutBuilder();
            builder.nextResizeColumnIndex();
            builder.nextRowIndex();
            builder.nextRelatedRowIndex();
            builder.nextRowIndex();
            builder.add(messageLabel, 0, 0);
            builder.add(progressBar, 2, 0);
            return builder.build();
        } else {
            if (fullSize) {
                FormLayoutBuilder builder = new FormLayoutBuilder();
                builder.nextResizeColumnIndex();
                builder.nextColumnIndex();
                builder.nextRowIndex();
                builder.nextRelatedRowIndex();
                builder.nextRowIndex();
                builder.nextRelatedRowIndex();
                builder.nextRowIndex();
                builder.add(messageLabel, 0, 0, 1, 2);
                builder.add(progressBar, 2, 0, 1, 2);
                builder.add(cancelButton, 4, 1);
                return builder.build();
            } else {
                FormLayoutBuilder builder = new FormLayoutBuilder();
                builder.nextResizeColumnIndex();
                builder.nextMinorColumnIndex();
                builder.nextColumnIndex();
                builder.nextResizeRowIndex();
                builder.nextRelatedRowIndex();
                builder.nextRowIndex();
                builder.add(cancelButton, 0, 2, 3, 1, false, true, true, true);
                builder.add(messageLabel, 0, 0, 1, 1, false, true, true, true);
                builder.add(progressBar, 2, 0);
                return builder.build();
            }
        }
    }

    public final void start() {
        messageLabel.setText(Messages.getProgressPleaseWait());
        progressBar.setValue(0);

        // The message label must already be inside a window, since the cursor belongs to its
        // window ancestor and getWindowAncestor returns null for a label that has not been added.
        Window window = getWindow();
        savedCursor = window.getCursor();
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public final void stop() {
        state.reset();
        getWindow().setCursor(savedCursor);
    }

    class SetTextTask implements Runnable {
        private final String message;

        public SetTextTask(String message) {
            super();
            this.message = message;
        }

        public void run() {
            messageLabel.setText(message);
        }
    }

    private class ProgressUpdateTask implements Runnable {
        private final double value;

        ProgressUpdateTask(double value) {
            this.value = value;
        }

        public void run() {
            // NaN stands for an unknown progress
            progressBar.setIndeterminate(Double.isNaN(value));
            if (!Double.isNaN(value)) {
                // The fraction is scaled and truncated, so 0.429 becomes 42; values outside 0 to
                // 100 are clamped by the bar's default range model.
                progressBar.setValue((int) (value * 100));
            }
        }
    }

    private class EnableAndFocusTask implements Runnable {
        private final boolean active;

        EnableAndFocusTask(boolean active) {
            this.active = active;
        }

        public void run() {
            if (cancelAction == null) {
                return;
            }
            cancelAction.setEnabled(active);
            // Focus moves to the stop button only on activation; deactivation just disables it.
            if (active) {
                cancelButton.requestFocusInWindow();
            }
        }
    }

    private class OwnerActionTask extends ConfirmableAction {
        public void run() {
            finishWork();
        }
    }

    /**
     * Runs when the stop button is pressed, committing the shared flag while holding the panel's
     * monitor.
     */
    private void finishWork() {
        synchronized (this) {
            this.state.commit();
        }
    }

    private Window getWindow() {
        return SwingUtilities.getWindowAncestor(messageLabel);
    }
}
