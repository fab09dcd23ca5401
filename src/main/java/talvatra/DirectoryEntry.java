package talvatra;

/**
 * A row of a folder tree's file table that knows the folder it is listed in.
 */
public interface DirectoryEntry {
  EntryListSource getSource();
}
