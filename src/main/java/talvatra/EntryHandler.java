/*
 * Callback that receives the root of a change tree and a list of selected files.
 */
package talvatra;

import java.util.List;

public interface EntryHandler {
    void handleEntries(ChangeEntry2 nodeTreeRoot, List selectedFiles);
}
