package talvatra;

import java.util.ArrayList;

class ClearUpdateRunnable implements Runnable {
  final ModelUpdater owner;
  ClearUpdateRunnable(ModelUpdater updater) {
    owner = updater;
  }

  public void run() {
    // Passes an empty list to the worker, clearing its items.
    ModelUpdater.getWorker(owner).update(new ArrayList(), null);
  }
}
