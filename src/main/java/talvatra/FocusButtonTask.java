package talvatra;

import javax.swing.JButton;

/**
 * Makes the button the default of the view's root pane when run.
 */
class FocusButtonTask implements Runnable {
    final JButton button;
    final ItemPage view;

    FocusButtonTask(ItemPage view, JButton button) {
        this.view = view;
        this.button = button;
    }

    public void run() {
        view.createComponent().getRootPane().setDefaultButton(button);
    }
}
