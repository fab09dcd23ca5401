package talvatra;

/**
 * Forwards the active flag to the owner's delegate, so both always report the same state.
 */
class ModelDelegate implements CheckableSource
{
  public void reset()
  {
    // The reset is deferred to the event dispatch thread, so reset may be called from any
    // thread.
    EdtCheck.runLaterOnEdt(new DeferredReset(this));
  }

  ModelDelegate(ConfirmationDialog owner)
  {
    this.owner = owner;
  }

  public boolean anyActive()
  {
    return ConfirmationDialog.getDelegate(owner).anyActive();
  }

  public void setActive(boolean active)
  {
    ConfirmationDialog.getDelegate(owner).setActive(active);
  }

  final ConfirmationDialog owner;
}
