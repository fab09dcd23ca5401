/*
 * Action titled with the reload title. Running it calls reload on the AbstractComparisonFrame it
 * was given, which Guard.requireNonNull requires to be present.
 */
package talvatra;

final class TitledAction extends ConfirmableAction {
  private final AbstractComparisonFrame target;

  public TitledAction(AbstractComparisonFrame target) {
    this.target = Guard.requireNonNull(target);

    // properties
    setName(ActionTitles.getReloadTitle());
  }

  public void run() {
    target.reload();
  }
}
