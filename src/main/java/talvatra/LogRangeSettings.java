package talvatra;

/**
 * Stores which log range to fetch: a range type, a span of days (default 14) and a revision count
 * (default 100), saved and loaded under fixed keys.
 */
public final class LogRangeSettings implements Handler2
{
  private int timeDays = 14;
  private int revisionCount = 100;
  private LogRangeType type;

  public LogRangeType getType()
  {
    return type;
  }

  public void setType(final LogRangeType type)
  {
    this.type = type;
  }

  public int getTimeDays()
  {
    return timeDays;
  }

  public void setTimeDays(final int timeDays)
  {
    this.timeDays = timeDays;
  }

  public int getRevisionCount()
  {
    return revisionCount;
  }

  public void setRevisionCount(final int revisionCount)
  {
    this.revisionCount = revisionCount;
  }

  /**
   * Only the type is reset; the day and revision counts keep their values.
   */
  public void resetToDefault()
  {
    type = LogRangeType.DEFAULT;
  }

  public void visitFile(final KeymapWriter writer)
  {
    PropertyIO.putReference(writer, "type", type);
    writer.writeInt("relativeTimeDays", timeDays);
    writer.writeInt("relativeRevisionCount", revisionCount);
  }

  public void visitDirectory(final KeymapStore reader)
      throws KeywordSubstitutionException
  {
    // Each read falls back to the current value, so a missing key leaves that field unchanged; the
    // type is looked up among LogRangeType.VALUES.
    type =  (LogRangeType) PropertyIO.findReference(reader,
        "type",
        type,
        LogRangeType.VALUES);
    timeDays = reader.readInt("relativeTimeDays", timeDays);
    revisionCount = reader.readInt("relativeRevisionCount", revisionCount);
  }
}
