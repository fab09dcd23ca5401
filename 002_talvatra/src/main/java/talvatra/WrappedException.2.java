package talvatra;

/**
 * Wraps a checked exception so it can be passed up through an API that declares only this type.
 */
public class WrappedException extends Exception
{
  public WrappedException()
  {
  }

  public WrappedException(Exception e)
  {
    super(e);
  }
}
