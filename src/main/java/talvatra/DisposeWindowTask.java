/*
 * Runnable that hides the given modal dialog window and then disposes of it, in that order.
 */
package talvatra;

class DisposeWindowTask implements Runnable {

    final ModalDialogWindow window;

    DisposeWindowTask(ModalDialogWindow window) {
        this.window = window;
    }

    public void run() {
        this.window.setVisible(false);
        this.window.dispose();
    }
}
