package talvatra;

import java.util.List;

/**
 * Computes the changed blocks between two texts.
 */
public interface DiffAlgorithm {

  PathMatcher getMatcher();

  List diff(String left, String right, MatchOptions options) throws CancelException;
}
