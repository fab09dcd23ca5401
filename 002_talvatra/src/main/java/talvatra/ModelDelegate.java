package talvatra;

/**
 * Forwards the active flag to the owner's delegate, so both always report the same state.
 */
class ModelDelegate implements CheckableSource
{
  public void refresh()
  {
    // The reset is deferred to the event dispatch thread, so refresh may be called from any
    // thread.
    EdtCheck.invokeInEdt(new DeferredReset(this));
  }

  ModelDelegate(OwnerModel owner)
  {
    this.owner = owner;
  }

  public boolean isActive()
  {
    return OwnerModel.getDelegate(owner).isActive();
  }

  public void setActive(boolean active)
  {
    OwnerModel.getDelegate(owner).setActive(active);
  }

  final OwnerModel owner;
}
