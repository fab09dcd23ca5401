package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Scores entries by the position of their key in a sorted set, scaled to [ 0, 1 ).
 */
final class RankScorer implements ResultItem {

  /**
   * Maps each item to its position in the sorted set.
   */
  private final Map ranks = new HashMap();

  /**
   * Position divided by the number of entries: with 4 entries the scores are 0, 0.25, 0.5 and
   * 0.75. An entry with no rank fails with a NullPointerException on unboxing.
   */
  public float normalizedRank(LogEntry e) {
    return ((float) ((Integer) ranks.get(e.getRepository())).intValue()) / ranks.size();
  }

  /**
   * Replaces all ranks; positions follow the set's sort order, starting at 0.
   */
  public void load(ChangeStatistics lp) {
    ranks.clear();
    int i = 0;
    for(Iterator it = lp.getSortedPaths().iterator(); it.hasNext();) {
      Rankable p = (Rankable) it.next();
      ranks.put(p, new Integer(i));
      ++i;
    }
  }
}
