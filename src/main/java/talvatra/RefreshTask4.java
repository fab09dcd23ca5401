package talvatra;

/**
 * Refreshes the window content when run.
 */
class RefreshTask4 implements Runnable {

    final ModalDialogWindow window;

    RefreshTask4(ModalDialogWindow window) {
        this.window = window;
    }

    public void run() {
        this.window.refreshContent();
    }
}
