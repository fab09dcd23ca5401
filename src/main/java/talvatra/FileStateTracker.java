/*
 * Keeps a value together with the ModelSource that set it, and reports when that source's
 * working-copy path changes.
 */
package talvatra;

import java.io.File;

public final class FileStateTracker {
  private Object value;
  
  private ModelSource source;
  
  private File lastFile;
  
  public Object getValue() {
    return value;
  }
  
  public boolean isSourceOf(ModelSource other) {
    return (source != null && other == source);
  }
  
  public void setValue(Object value, ModelSource source) {
    this.value = value;
    this.source = source;
  }
  
  /**
   * A null query group counts as changed on every call and clears lastFile. setValue must run
   * first so that source is non-null.
   */
  public boolean hasFileChanged() {
    WorkingCopyState state = source.getQueryGroup();
    if (state == null || !CompareUtils.equalsNullSafe(state.getPath(), lastFile)) {
      lastFile = (state != null) ? state.getPath() : null;
      return true;
    } 
    return false;
  }
}
