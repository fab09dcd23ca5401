/*
 * A checkable menu action bound to an ObservableFlag. Running it flips the flag and then notifies
 * the command. Its own listener keeps the check mark equal to the flag's value, whoever changes
 * the flag.
 */
package talvatra;

public final class ToggleMenuItem extends ConfirmableAction implements Visitor {
  private final ChangeNotifiable command;
  private final ObservableFlag toggle;

  public ToggleMenuItem(ChangeNotifiable command, ObservableFlag toggle) {
    this.command = Guard.requireNonNull(command);
    this.toggle = Guard.requireNonNull(toggle);

    setIcon(CompareSettingsIcons.getIgnoreWhitespaceIcon());
    setEnabled(true);
    setSelectable(true);

    setSelectedState(toggle.getValue());
    toggle.addListener(this);
  }

  public void run() {
    toggle.setValue(!toggle.getValue());
    command.onChange();
  }

  public void accept(ObservableFlag t) {
    // The argument is ignored; the state is re-read from the bound flag.
    setSelectedState(toggle.getValue());
  }
}
