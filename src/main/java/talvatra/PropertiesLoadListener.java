package talvatra;

import java.util.List;

/**
 * Receives the properties loaded for an entry.
 */
interface PropertiesLoadListener extends EntryHandler {
  void onResult(ChangeEntry2 entry, List properties);

  // The form the property fetch calls: its result handed on to onResult.
  default void handleEntries(ChangeEntry2 entry, List properties) {
    onResult(entry, properties);
  }
}
