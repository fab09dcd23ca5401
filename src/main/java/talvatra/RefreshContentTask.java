/*
 * Runnable wrapper that calls refreshContent on the given dialog window when run.
 */
package talvatra;

class RefreshContentTask implements Runnable {

    final ModalDialogWindow window;

    RefreshContentTask(ModalDialogWindow window) {
        this.window = window;
    }

    public void run() {
        this.window.refreshContent();
    }
}
