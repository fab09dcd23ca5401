package talvatra;

/**
 * Action whose only job is to ask its owner to refresh.
 */
final class RefreshTask2 extends ConfirmableAction
{
  private final RevisionSelectionDialog owner;

  public RefreshTask2(final RevisionSelectionDialog owner)
  {
    this.owner = owner;
    setName("Refresh");
  }

  public void run()
  {
    owner.startMerge();
  }
}
