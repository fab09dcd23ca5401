package talvatra;

import java.util.List;

/**
 * Selection of changed paths in a log panel: the selected entries and the repository location
 * each one is read from.
 */
public interface FileListPanel extends ChangeBase {
    List getSelectedEntries(boolean includeFiles, boolean includeDirectories, boolean recursive);

    RepositoryLocation getLocation(RevisionedEntry entry);
}
