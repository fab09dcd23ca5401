package talvatra;

import java.util.Set;

/**
 * Receives a set of changes to process.
 */
public interface ChangesProcessor {
  void process(Set changes);
}
