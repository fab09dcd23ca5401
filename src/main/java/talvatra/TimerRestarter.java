/*
 * Runs the owner's onFire and then, even if onFire throws, restarts the owner's timer if the owner
 * is still scheduled.
 */
package talvatra;

class TimerRestarter implements Runnable {
  final CoalescingAction owner;

  TimerRestarter(CoalescingAction owner) {
    this.owner = owner;
  }

  public void run() {
    try {
      owner.onFire();
    }
    finally {
      synchronized (this) {
        if (CoalescingAction.isScheduled(owner))
          CoalescingAction.getTimer(owner).restart();
      }
    }
  }
}
