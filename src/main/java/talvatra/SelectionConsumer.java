/*
 * Takes a set of change sets as one selection.
 */
package talvatra;

import java.util.Set;

public interface SelectionConsumer {
  void consume(Set changeSets);
}
