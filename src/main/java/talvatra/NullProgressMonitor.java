package talvatra;

/**
 * Progress monitor that does nothing. Sometimes it's more convenient to provide
 * a progress monitor that does nothing than checking for <code>null</code> to
 * avoid boundary conditions.
 */
public final class NullProgressMonitor implements DoubleValueListener
{
  /**
   * The class has no state, so all callers share this one instance.
   */
  private static final DoubleValueListener INSTANCE = new NullProgressMonitor();

  /**
   * Returns the only {@link NullProgressMonitor} instance.
   *
   * @return The only {@link NullProgressMonitor} instance.
   */
  public static DoubleValueListener getInstance()
  {
    return INSTANCE;
  }

  /**
   * Private, so getInstance is the only way to get an instance.
   */
  private NullProgressMonitor()
  {
  }

  public void setDoubleValue(double value)
  {
  }

  public void report(String message)
  {
  }
}
