package talvatra;

import javax.swing.JButton;

/**
 * Moves the focus to a button of a page once the pending layout has run.
 */
final class FocusButtonTask implements Runnable {
    private final ItemPage page;
    private final JButton button;

    FocusButtonTask(ItemPage page, JButton button) {
        this.page = page;
        this.button = button;
    }

    public void run() {
        button.requestFocusInWindow();
    }
}
