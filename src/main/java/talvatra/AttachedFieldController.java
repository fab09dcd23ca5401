/*
 * Select action bound to a FileChooserDialog. The constructor names it with Messages.getSelect and
 * hands it to the CommandRunner through runCommand. It is enabled only while the dialog has a
 * selected file, and performing it sets the dialog result to 2.
 */
package talvatra;

final class AttachedFieldController extends AbstractChangeHandler {
    final FileChooserDialog owner;

    AttachedFieldController(FileChooserDialog owner, CommandRunner argument) {
        super(argument);
        this.owner = owner;
        setName(Messages.getSelect());
        argument.runCommand(this);
    }

    protected boolean isAttached(CommandRunner argument) {
        return owner.getSelectedFile() != null;
    }

    protected void setState(CommandRunner param) {
        FileChooserDialog.setResult(owner, 2);
    }

    protected void perform(ChangeBase argument) {
        setState((CommandRunner) argument);
    }

    protected boolean isEnabledFor(ChangeBase argument) {
        return isAttached((CommandRunner) argument);
    }
}
