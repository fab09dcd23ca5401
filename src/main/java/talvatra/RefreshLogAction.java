/*
 * Action labelled "Refresh" that reloads the revision log of its owning dialog.
 */
package talvatra;

final class RefreshLogAction extends ConfirmableAction
{
  private final RevisionSelectionDialog owner;

  public RefreshLogAction(final RevisionSelectionDialog owner)
  {
    this.owner = owner;
    setName("Refresh");
  }

  public void run()
  {
    owner.loadLog();
  }
}
