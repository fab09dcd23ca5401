/*
 * Callback that handles one file under a given ChoiceMode search mode.
 */
package talvatra;

import java.io.File;

public interface FileProcessor {

  void process(File file, ChoiceMode searchMode);
}
