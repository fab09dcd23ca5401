package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * A named way of grouping change entries. The filter picks the entries that stand for a group on
 * their own.
 */
public abstract class GroupingPolicy
{
  private final String name;
  private final ListFilter filter;

  protected GroupingPolicy(final String name, final ListFilter filter)
  {
    this.name = name;
    this.filter = filter;
  }

  public abstract List group(final List entries);

  /**
   * Without a filter nothing is extracted.
   */
  protected List extractEntries(final List entries)
  {
    return filter != null ? filter.filter(entries) : Collections.EMPTY_LIST;
  }
}
