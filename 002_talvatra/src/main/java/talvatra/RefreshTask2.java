package talvatra;

/**
 * Action whose only job is to ask its owner to refresh.
 */
final class RefreshTask2 extends ConfirmableAction
{
  private final Refreshable5 owner;

  public RefreshTask2(final Refreshable5 owner)
  {
    this.owner = owner;
    setName("Refresh");
  }

  public void run()
  {
    owner.refresh();
  }
}
