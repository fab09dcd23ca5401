package talvatra;

/**
 * Triggers the handler's default button when run.
 */
class TaskRunner3 implements Runnable {
    TaskRunner3(DefaultButtonHandler handler) {
        owner = handler;
    }

    public void run() {
        DefaultButtonHandler.triggerDefaultButton(owner);
    }

    final DefaultButtonHandler owner;
}
