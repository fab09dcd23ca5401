package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * An ItemSetProvider holding a list of {@link talvatra.NamedGroup}s and allows
 * to lookup items by their name in a case insensitive fashion.
 */
public class CaseInsensitiveIndex extends ItemSetProvider
{
  private final MultiValueMap index = new MultiValueMap();

  /**
   * Keys are lower-cased the same way lookup lower-cases its argument, so the two match. Groups
   * whose names differ only in case are all kept under one key.
   */
  protected void doAdd(SetAndMapHolder holder)
  {
    Collection items = holder.getItems();
    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      NamedGroup groupNode = (NamedGroup) iterator.next();
      index.addValue(groupNode.getName().toLowerCase(), groupNode);
    }
  }

  /**
   * Checks whether the given name is contained in the given names, ignoring
   * case.
   *
   * @param groupName The name to check for.
   * @param suffixes  The names to search in.
   * @return <code>true</code> if the name was found.
   */
  public boolean contains(String groupName, Collection suffixes)
  {
    // The suffixes are lower-cased on every call, and the index is not used. A null element throws
    // a NullPointerException.
    Set lowerSuffixes = new HashSet();
    Iterator it = suffixes.iterator();
    while (it.hasNext()) {
      String suffix = (String) it.next();
      lowerSuffixes.add(suffix.toLowerCase());
    }

    return lowerSuffixes.contains(groupName.toLowerCase());
  }

  public Set lookup(String groupName)
  {
    // Returns every group whose name equals groupName, ignoring case.
    return index.getValues(groupName.toLowerCase());
  }
}
