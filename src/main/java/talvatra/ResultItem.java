package talvatra;

/**
 * A colour scale of the log: it is loaded from the statistics of the shown entries and gives each
 * entry its place on the scale, from 0 to 1.
 */
public interface ResultItem {

  float normalizedRank(LogEntry entry);

  void load(ChangeStatistics statistics);
}
