/*
 * Holds a map, a length and a file. The map is copied into a new HashMap, so later edits to the
 * caller's map do not show here.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class SnapshotInfo {
  public SnapshotInfo(Map map, long length, File file) {
    this.file = file;
    entries = new HashMap(map);
    this.length = length;
  }
  
  public Map getEntries() {
    return entries;
  }
  
  public long getLength() {
    return length;
  }
  
  public File getFile() {
    return file;
  }
  
  private final Map entries;
  
  private final long length;
  
  private final File file;
}
