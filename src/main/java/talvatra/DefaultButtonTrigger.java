/*
 * Runnable that, when run, calls DefaultButtonHandler.triggerDefaultButton with the handler it was
 * built with.
 */
package talvatra;

class DefaultButtonTrigger implements Runnable {
    DefaultButtonTrigger(DefaultButtonHandler handler) {
        owner = handler;
    }

    public void run() {
        DefaultButtonHandler.triggerDefaultButton(owner);
    }

    final DefaultButtonHandler owner;
}
