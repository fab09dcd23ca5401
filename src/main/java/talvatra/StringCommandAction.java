/*
 * An action named after its command string; running it puts that string into the target panel's
 * search text.
 */
package talvatra;

final class StringCommandAction extends ConfirmableAction {
    final private OwnerPanel target;
    final private String command;

    public StringCommandAction(OwnerPanel target, String command) {
        this.target = target;
        this.command = command;
        setName(command);
    }

    public void run() {
        target.setSearchText(this.command);
    }
}
