package talvatra;

/**
 * Runs the handler's reset on the event dispatch thread.
 */
final class ButtonResetTask implements Runnable {
    private final ButtonStateHandler handler;

    ButtonResetTask(ButtonStateHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.reset();
    }
}
