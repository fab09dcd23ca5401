package talvatra;

/**
 * Wraps owner.show() in a Runnable so it can be queued.
 */
class MainWindowRefresher implements Runnable {
    final MainWindow owner;

    MainWindowRefresher(MainWindow window) {
        owner = window;
    }

    public void run() {
        owner.show();
    }
}
