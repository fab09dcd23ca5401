/*
 * Contract that takes a list and returns a filtered list.
 */
package talvatra;

import java.util.List;

public interface ListFilter {
  public List filter(List list);
}
