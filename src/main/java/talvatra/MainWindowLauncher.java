/*
 * Creates the main window, stores it as the shared instance, shows it and flashes it.
 */
package talvatra;

final class MainWindowLauncher implements Runnable {

  public void run() {
    MainWindow.setInstance(new MainWindow(null));
    MainWindow.getInstance().setVisible(true);
    AlwaysOnTopHelper.flashWindow(MainWindow.getInstance());
  }
}
