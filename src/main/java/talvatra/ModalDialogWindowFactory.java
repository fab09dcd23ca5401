/*
 * Supplier that, on each call, first runs the host's perform step, then builds a modal dialog
 * window for the stored panel and attaches a one-shot window listener before returning it.
 */
package talvatra;

final class ModalDialogWindowFactory implements ParamsSupplier {
  final ChangeOptions host;
  final DialogPanel windowModel;

  ModalDialogWindowFactory(ChangeOptions host, DialogPanel windowModel) {
    this.host = host;
    this.windowModel = windowModel;
  }

  public ModalDialogWindow createWindow() {
    host.perform();
    ModalDialogWindow window = new ModalDialogWindow(windowModel);
    window.addWindowListener(new OneShotWindowListener(this, window));
    return window;
  }

  public Object get2() {
    return createWindow();
  }
}
