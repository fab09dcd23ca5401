/*
 * Supplies a list for a value, adjusted by a boolean flag.
 */
package talvatra;

import java.util.List;

public abstract interface ListProvider
{
  public abstract List listFor(Object value, boolean flag);
}
