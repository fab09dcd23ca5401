package talvatra;

import java.util.Collection;

class WindowSupplier implements ParamsSupplier {
  final MainController owner;

  WindowSupplier(MainController owner) {
    this.owner = owner;
  }

  /**
   * Brings an existing project window to the front; failing that, opens one when licensed,
   * otherwise falls back to the default source.
   */
  public ActionSource resolveHandle() {
    WindowList windows = MainController.stateOf(owner).getTree().getRoot();
    for (WindowItem item : (Collection<WindowItem>)windows.getItems()) {
      if (item instanceof MainWindow2) {
        MainWindow2 window = (MainWindow2) item;
        AbstractWindowController controller = window.getController();
        if (controller instanceof ProjectPanel) {
          ProjectPanel panel = (ProjectPanel) controller;
          window.setVisible(true);
          window.toFront();
          return panel.getResourceContext();
        }
      }
    }

    if (License.getCurrent().isValid() && MainController.sourceOf(owner) != null) {
      ProjectPanel panel = new ProjectPanel(MainController.stateOf(owner), MainController.sourceOf(owner), MainController.optionsOf(owner));
      MainWindow2 window = new MainWindow2(panel, windows);
      window.initialize();
      window.setVisible(true);
      return panel.getResourceContext();
    }

    return ActionSources.DEFAULT.getSource();
  }

  public Object get() {
    return resolveHandle();
  }
}
