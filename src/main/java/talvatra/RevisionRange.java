/*
 * Persistable revision range with two longs, from and to, which the no-argument constructor leaves
 * at 0. visitFile writes them under "from" and "to", and visitDirectory reads those keys back,
 * keeping the current value when a key is absent.
 */
package talvatra;

final class RevisionRange
  implements Handler2
{
  private long from;
  private long to;

  public RevisionRange()
  {
  }

  public RevisionRange(long from, long to)
  {
    this.from = from;
    this.to = to;
  }

  public long getFrom()
  {
    return from;
  }

  public long getTo()
  {
    return to;
  }

  public void visitFile(KeymapWriter writer)
  {
    writer.setLong("from", from);
    writer.setLong("to", to);
  }

  public void visitDirectory(KeymapStore reader)
    throws KeywordSubstitutionException
  {
    from = reader.getLong("from", from);
    to = reader.getLong("to", to);
  }
}
