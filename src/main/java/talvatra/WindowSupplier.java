/*
 * Supplies an action source tied to a project window, using the owner's settings, monitor and
 * context. resolveHandle first searches the windows that are already open, then may open a new
 * one, and last falls back to the host from WindowManager. get2 returns the same result.
 */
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
    WindowRegistry windows = LicensedFeatures.getSettings(owner).getJobQueue().getProject();
    // Only a MainWindow2 whose content is a ProjectPanel counts, and the first one found is used.
    for (View2 item : (Collection<View2>)windows.getWindows()) {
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

    if (License.getCurrent().isValid() && LicensedFeatures.getMonitor(owner) != null) {
      ProjectPanel panel = new ProjectPanel(LicensedFeatures.getSettings(owner), LicensedFeatures.getMonitor(owner), LicensedFeatures.getContext(owner));
      // The new window joins the same registry that was searched above, and initialize runs before
      // the window is shown.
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
