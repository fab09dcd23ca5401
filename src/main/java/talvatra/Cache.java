/*
 * Receives a list of change sets to apply, flagged as incremental or not.
 */
package talvatra;

import java.util.List;

public interface Cache {
  void update(List changeSets, boolean incremental);
}
