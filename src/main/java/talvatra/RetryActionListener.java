/*
 * Each action event is one tick of the owner dialog's auto-close countdown. Each tick lowers the
 * count and updates the countdown text; at zero it stops the countdown and closes the dialog if
 * the countdown control is still enabled.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RetryActionListener implements ActionListener {
    private int remaining;
    final Dialog owner;

    RetryActionListener(Dialog owner0) {
        this.owner = owner0;
        // Counts down from 6 ticks; the window closes on the sixth tick if auto-close is still enabled.
        this.remaining = 6;
    }

    public void actionPerformed(ActionEvent e) {
        // A countdown stopped elsewhere ends here on the next tick without closing the dialog.
        if (!Dialog.isCountingDown(this.owner)) {
            Dialog.stopCountdown(this.owner);
            return;
        }

        this.remaining--;
        // The sixth tick takes remaining from 1 to 0.
        if (this.remaining > 0) {
            Dialog.getCountdown(this.owner).setText3(AutoCloseTexts.autoCloseCountdown(this.remaining));
        } else {
            Dialog.stopCountdown(this.owner);
            if(Dialog.getCountdown(this.owner).isEnabled()) {
              this.owner.getDialog().getCloseAction().run();
            }
        }
    }
}
