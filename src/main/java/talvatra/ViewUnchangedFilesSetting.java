/*
 * Holds one flag for showing unchanged files and saves it under "viewUnchangedFiles" through a
 * KeymapWriter. On load from a KeymapStore, the current value is passed as the fallback when the
 * key is read.
 */
package talvatra;

public final class ViewUnchangedFilesSetting implements Handler2 {
  private boolean viewUnchangedFiles;

  public boolean isViewUnchangedFiles() {
    return viewUnchangedFiles;
  }

  public void setViewUnchangedFiles(boolean viewUnchangedFiles) {
    this.viewUnchangedFiles = viewUnchangedFiles;
  }

  public void visitFile(KeymapWriter writer) {
    writer.setBoolean("viewUnchangedFiles", viewUnchangedFiles);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    viewUnchangedFiles = store.getBoolean("viewUnchangedFiles", viewUnchangedFiles);
  }
}
