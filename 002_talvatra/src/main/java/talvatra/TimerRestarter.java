package talvatra;

class TimerRestarter implements Runnable {
  final RefreshScheduler owner;

  TimerRestarter(RefreshScheduler owner) {
    this.owner = owner;
  }

  /**
   * Refreshes, then restarts the timer even if refresh throws, but only while the scheduler still
   * runs.
   */
  public void run() {
    try {
      owner.refresh();
    }
    finally {
      synchronized (this) {
        if (RefreshScheduler.isRunning(owner))
          RefreshScheduler.getTimer(owner).restart();
      }
    }
  }
}
