/*
 * Runnable that stops the model of the owner's confirmation dialog and then resets its counter to
 * zero.
 */
package talvatra;

class DeferredReset implements Runnable {

  final ModelDelegate owner;


  DeferredReset(final ModelDelegate owner) {
    this.owner = owner;
  }

  public void run() {
    ConfirmationDialog.getModel(owner.owner).stop();
    ConfirmationDialog.setCounter(owner.owner, 0);
  }

}
