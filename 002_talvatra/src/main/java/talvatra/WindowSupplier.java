package talvatra;

import java.util.Collection;

class WindowSupplier implements ParamsSupplier {
  final LicensedFeatures owner;

  WindowSupplier(LicensedFeatures owner) {
    this.owner = owner;
  }

  /**
   * Brings an existing project window to the front; failing that, opens one when licensed,
   * otherwise falls back to the default source.
   */
  public ActionSource resolveHandle() {
    WindowList windows = LicensedFeatures.stateOf(owner).getTree().getRoot();
    for (WindowItem item : (Collection<WindowItem>)windows.getItems()) {
      if (item instanceof MainWindow2) {
        MainWindow2 window = (MainWindow2) item;
        AbstractFrameContent controller = window.getContent();
        if (controller instanceof ProjectPanel) {
          ProjectPanel panel = (ProjectPanel) controller;
          window.setVisible(true);
          window.toFront();
          return panel.getResourceContext();
        }
      }
    }

    if (License.getCurrent().isValid() && LicensedFeatures.sourceOf(owner) != null) {
      ProjectPanel panel = new ProjectPanel(LicensedFeatures.stateOf(owner), LicensedFeatures.sourceOf(owner), LicensedFeatures.optionsOf(owner));
      MainWindow2 window = new MainWindow2(panel, windows);
      window.initialize();
      window.setVisible(true);
      return panel.getResourceContext();
    }

    return WindowManager.INSTANCE.getHost();
  }

  public Object get2() {
    return resolveHandle();
  }
}
