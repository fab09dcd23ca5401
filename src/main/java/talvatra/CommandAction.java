/*
 * Confirmable action labelled with the clear-history text and an empty description; running it
 * calls refreshHistory on the required panel.
 */
package talvatra;

final class CommandAction extends ConfirmableAction {

  private final OptionsPanel2 command;

  public CommandAction(final OptionsPanel2 command) {
    super();

    this.command = Guard.requireNonNull(command);

    setName(CommitStrings.getClearHistoryLabel());
    setShortDescription("");
  }

  public void run() {
    command.refreshHistory();
  }
}
