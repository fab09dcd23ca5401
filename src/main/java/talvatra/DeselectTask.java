/*
 * Runnable that reports a change with false to the owner controller's callback.
 */
package talvatra;

class DeselectTask
  implements Runnable {
  final SelectionController owner;

  DeselectTask(SelectionController owner) {
    this.owner = owner;
  }

  public void run() {
    SelectionController.getCallback(owner).onChanged(false);
  }
}
