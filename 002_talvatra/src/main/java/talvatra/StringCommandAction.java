package talvatra;

/**
 * Action named after its command string; running it passes that string to the target.
 */
final class StringCommandAction extends ConfirmableAction {
    final private CommandTarget target;
    final private String command;

    public StringCommandAction(CommandTarget target, String command) {
        this.target = target;
        this.command = command;
        setName(command);
    }

    public void run() {
        target.execute(this.command);
    }
}
