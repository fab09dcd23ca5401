/*
 * Runnable that calls SelectionController.updateNow for the controller given at construction.
 */
package talvatra;

class WindowCloseTask implements Runnable {
  final SelectionController window;

  WindowCloseTask(SelectionController controller) {
    this.window = controller;
  }

  public void run() {
    SelectionController.updateNow(this.window);
  }
}
