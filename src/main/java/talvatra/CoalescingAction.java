/*
 * Delays an action with a one-shot Swing Timer so that a burst of schedule calls collapses into
 * one run, handed to TimerRestarter on the event dispatch thread. The scheduled flag marks that a
 * run is owed and pending asks for one more full delay; both change only under the object's lock.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public abstract class CoalescingAction implements ActionListener {
  private final Timer timer;
  private final boolean repeatOnPending;
  private boolean pending;
  private boolean scheduled;
  
  public CoalescingAction(int delay, boolean repeatOnPending) {
    timer = new Timer(delay, this);
    this.repeatOnPending = repeatOnPending;
    timer.setRepeats(false);
    timer.setCoalesce(false);
  }

  protected abstract void onFire();
  
  /**
   * With repeatOnPending, a call while the timer runs pushes the run back one delay: with a delay
   * of 500, calls at 0 and 200 fire at 1000; without it, at 500.
   */
  public final synchronized void schedule() {
    scheduled = true;
    if (timer.isRunning()) {
      pending = repeatOnPending;
    } else {
      timer.restart();
    }
  }

  public final void scheduleNow() {
    synchronized (this) {
      scheduled = true;
    }
    stop();
  }

  /**
   * Does nothing unless a run is owed, and leaves the lock before the handoff to the event
   * dispatch thread.
   */
  private void stop() {
    synchronized (this) {
      if (!scheduled) {
        return;
      }
      scheduled = false;
      timer.stop();
    }
    EdtCheck.runOnEdt(new TimerRestarter(this));
  }

  public final void actionPerformed(ActionEvent e) {
    synchronized (this) {
      if (pending) {
        pending = false;
        timer.restart();
        return;
      }
    }
    stop();
  }

  static boolean isScheduled(CoalescingAction a) {
    return a.scheduled;
  }

  static Timer getTimer(CoalescingAction a) {
    return a.timer;
  }

}
