/*
 * Shows the key's message on the owner task one second after schedule is called, unless cancel
 * runs first. The Swing timer fires once, on the event thread. cancel does not stop the timer: the
 * callback still runs, sees the cleared flag, and does nothing. Both the callback and cancel check
 * that they run on the event thread.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class DelayedNotifier implements ActionListener {
    private final String key;
    private final Timer timer;
    private boolean active;
    final AbstractTask owner;

    public DelayedNotifier(AbstractTask owner, String key) {
        this.owner = owner;
        this.active = true;
        this.key = key;
        this.timer = new Timer(1000, this);
        this.timer.setRepeats(false);
    }

    public synchronized void actionPerformed(ActionEvent e) {
        EdtCheck.check();
        if (!active)
            return;

        owner.showMessage(key);
    }

    public void cancel() {
        EdtCheck.check();
        active = false;
    }

    public void schedule() {
        this.timer.start();
    }
}
