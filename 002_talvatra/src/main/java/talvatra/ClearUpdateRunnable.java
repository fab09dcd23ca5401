package talvatra;

import java.util.ArrayList;

class ClearUpdateRunnable implements Runnable {
  final SvnPropertyHandler owner;
  ClearUpdateRunnable(SvnPropertyHandler updater) {
    owner = updater;
  }

  public void run() {
    // Passes an empty list to the worker, clearing its items.
    SvnPropertyHandler.getWorker(owner).update(new ArrayList(), null);
  }
}
