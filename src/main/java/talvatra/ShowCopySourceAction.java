/*
 * Checkable action that flips the toggle's copy-source flag on each run.
 */
package talvatra;

final class ShowCopySourceAction extends ConfirmableAction {

  private final Toggle toggled;

  public static ShowCopySourceAction create(Toggle toggle) {
    return new ShowCopySourceAction(toggle);
  }

  private ShowCopySourceAction(Toggle toggle) {
    this.toggled = toggle;

    setSelectable(true);
    // The selected state is read from the toggle once, at construction.
    setSelectedState(toggled.isShowCopySource());
  }

  public void run() {
    toggled.setShowCopySource(!toggled.isShowCopySource());
  }

}
