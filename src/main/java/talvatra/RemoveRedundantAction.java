/*
 * Confirmable action with the repair icon and the clean-up description; running it calls
 * removeRedundant(true) on the required selection helper.
 */
package talvatra;

final class RemoveRedundantAction extends ConfirmableAction  {

  private final SelectionHelper setting;

  public RemoveRedundantAction(final SelectionHelper selectionHelper) {
    super();

    this.setting = Guard.requireNonNull(selectionHelper);

    this.setIcon(Filter.getRepairIcon());
    this.setShortDescription(CleanUpStrings.getCleanUpDescription());
  }

  public void run() {
    setting.removeRedundant(true);
  }
}
