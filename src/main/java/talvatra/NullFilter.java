package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * The word-splitting mode "Off": no two lines are paired as similar and no changes are computed
 * within a line.
 */
final class NullFilter implements DiffAlgorithm, PathMatcher {
  public PathMatcher getMatcher() {
    return this;
  }

  public boolean isSimilar(String pattern, String matchType, MatchOptions options) {
    return false;
  }

  public List diff(String left, String right, MatchOptions options) {
    return Collections.EMPTY_LIST;
  }
}
