/*
 * Callback contract for results given either as a file list or as folders plus a file map, each
 * with a DiffRunner.
 */
package talvatra;

import java.util.List;
import java.util.Map;

public interface ListResultHandler {

    void handleResult(List files, DiffRunner runner);

    void handleResultWithMap(List folders, Map files, DiffRunner runner);

}
