/*
 * Abstract lookup over sets keyed by location; add drops a null holder, so doAdd in a subclass
 * never receives null.
 */
package talvatra;

import java.util.Collection;
import java.util.Set;

public abstract class ItemSetProvider {
  protected abstract void doAdd(SetAndMapHolder holder);

  public abstract Set lookup(String location);

  public abstract boolean contains(String key, Collection coll);

  public final void add(SetAndMapHolder tab) {
    if (tab == null) {
      return;
    }
    doAdd(tab);
  }
}
