/*
 * Reload callback whose refresh5 calls SelectionController.refreshNow for the held controller.
 */
package talvatra;

class WindowCloser implements Reloadable3 {
  final SelectionController window;

  WindowCloser(SelectionController controller) {
    this.window = controller;
  }

  public void refresh5() {
    SelectionController.refreshNow(this.window);
  }
}
