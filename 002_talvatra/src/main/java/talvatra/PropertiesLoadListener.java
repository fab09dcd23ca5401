package talvatra;

import java.util.List;

/**
 * Receives the properties loaded for an entry.
 */
interface PropertiesLoadListener {
  void onResult(ChangeEntry2 entry, List properties);
}
