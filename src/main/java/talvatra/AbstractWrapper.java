/*
 * Exposes a PathTreeNode as a named value: the name comes from the entry a subclass supplies
 * through getEntry, and the value is the wrapped node itself.
 */
package talvatra;

public abstract class AbstractWrapper implements NamedValue
{
  public abstract ChangeEntry2 getEntry();

  private final PathTreeNode model;

  protected AbstractWrapper(PathTreeNode model)
  {
    this.model = model;
  }

  public final String getName()
  {
    return getEntry().getName();
  }

  public final PathTreeNode getModel()
  {
    return model;
  }

  public Object getValue()
  {
    return getModel();
  }
}
