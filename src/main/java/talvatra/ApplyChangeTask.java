/*
 * Runnable that, when run, passes its owning applier and stored change entry to
 * PropertyChangeApplier.applyProperties.
 */
package talvatra;

class ApplyChangeTask implements Runnable {
  final ChangeEntry2 data;
  final PropertyChangeApplier owner;

  ApplyChangeTask(PropertyChangeApplier applier, ChangeEntry2 data2) {
    owner = applier;
    data = data2;
  }

  public void run() {
    PropertyChangeApplier.applyProperties(owner, data);
  }
}
