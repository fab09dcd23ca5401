package talvatra;

import java.util.List;

/**
 * One bucket of grouped change entries: the entries extracted by the policy's filter, the other
 * entries, and the bucket's label.
 */
public final class EntryGroup
{
  private final List extractedEntries;
  private final List entries;
  private final String label;

  public EntryGroup(final List extractedEntries, final List entries, final String label)
  {
    this.extractedEntries = extractedEntries;
    this.entries = entries;
    this.label = label;
  }
}
