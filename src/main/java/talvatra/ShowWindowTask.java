/*
 * Runnable wrapper that makes the given modal dialog window visible when run.
 */
package talvatra;

class ShowWindowTask implements Runnable {

    final ModalDialogWindow window;

    ShowWindowTask(ModalDialogWindow window) {
        this.window = window;
    }

    public void run() {
        this.window.setVisible(true);
    }
}
