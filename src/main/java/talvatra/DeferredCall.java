package talvatra;

/**
 * A Runnable which calls a window handler later.
 */
class DeferredCall implements Runnable {
  final DialogPanel event;
  final ModalWindowHandler target;

  DeferredCall(ModalWindowHandler target, DialogPanel event) {
    this.target = target;
    this.event = event;
  }

  public void run() {
    // Forwards the stored event to the target whenever this runs.
    target.show(event);
  }
}
