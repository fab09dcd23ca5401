package talvatra;

/**
 * An {@link ActionSource} that delegates to another ActionSource.
 */
public final class DelegatingDialogDisplayer implements ActionSource
{
  private ActionSource delegate;

  public int show(final DialogPanel panel)
  {
    ensureDelegate();
    return this.delegate.show(panel);
  }

  public void toFront()
  {
    ensureDelegate();
    this.delegate.toFront();
  }

  public ActionSource getDelegate()
  {
    return this.delegate;
  }

  /**
   * Set the delegate.
   *
   * @param delegate the delegate.
   * @pre this.delegate == null ^ delegate == null
   */
  public void setDelegate(final ActionSource delegate)
  {
    Guard.checkCondition((this.delegate != null) ^ (delegate != null));
    // Delegating to itself would loop forever.
    Guard.checkCondition(delegate != this);
    this.delegate = delegate;
  }

  private void ensureDelegate()
  {
    if (this.delegate == null)
    {
      throw new IllegalStateException("DialogDisplayer needs to be set before");
    }
  }
}
