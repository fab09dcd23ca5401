/*
 * Action that opens the about dialog over a frame; create returns one whose name and short
 * description are already set, and run shows the dialog.
 */
package talvatra;

public final class AboutAction extends ConfirmableAction {
  private final ActionSource frame;

  public static ConfirmableAction create(ActionSource frame) {
    ConfirmableAction action = new AboutAction(frame);
    action.setName(AboutTexts.getName());
    action.setShortDescription(AboutTexts.getDescription());

    return action;
  }

  public AboutAction(ActionSource frame) {
    this.frame = Guard.requireNonNull(frame);
  }

  public void run() {
    AboutDialog.show(this.frame);
  }
}
