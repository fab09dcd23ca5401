package talvatra;

/**
 * What an operation reports about one entry to a {@link ChangeObserver}: the kind of change and the entry.
 */
public final class StatusInfo
{
  private final EntryEvent type;
  private final ChangeEntry2 entry;

  public StatusInfo(EntryEvent type, ChangeEntry2 entry)
  {
    this.type = type;
    this.entry = entry;
  }
}
