/*
 * Action whose run step closes the dialog of its merge panel.
 */
package talvatra;

class CloseAction extends ConfirmableAction {
  final BaseMergePanel target;

  CloseAction(BaseMergePanel target) {
    super();
    this.target = target;
  }

  public void run() {
    target.closeDialog();
  }
}
