/*
 * On each action event, flushes the owner's pending refresh only when its stack reports idle; busy
 * ticks are dropped, not queued.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConditionalActionListener implements ActionListener {
    final TransactionRefresher owner;

    ConditionalActionListener(TransactionRefresher owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        if (!TransactionRefresher.getStack(owner).isIdle()) {
            return;
        }

        TransactionRefresher.flush(owner);
    }
}
