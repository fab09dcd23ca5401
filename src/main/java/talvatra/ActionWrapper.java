/*
 * Wraps a window-opening call as a confirmable action. create takes its name and short description
 * from PreferenceLabels, and running the action passes the stored source and owner to
 * MainWindowController.open.
 */
package talvatra;

public final class ActionWrapper extends ConfirmableAction {
  private final ViewContext4 owner;
  private final ActionSource context;

  public static ConfirmableAction create(ViewContext4 owner, ActionSource context) {
    ConfirmableAction action = new ActionWrapper(owner, context);
    action.setName(PreferenceLabels.getPreferencesMenuLabel());
    action.setShortDescription(PreferenceLabels.getPreferencesDescription());
    return action;
  }

  public ActionWrapper(ViewContext4 owner, ActionSource context) {
    this.owner = Guard.requireNonNull(owner);
    this.context = Guard.requireNonNull(context);
  }

  public void run() {
    MainWindowController.open(context, owner);
  }
}
