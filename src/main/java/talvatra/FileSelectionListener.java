/*
 * Callback for a file being chosen, with a flag to skip the version-control check, and for the
 * choice being cleared.
 */
package talvatra;

import java.io.File;

public interface FileSelectionListener {

    void onFileSelected(File file, boolean skipVcsCheck);

    void onCleared();
}
