/*
 * A RefreshTask that passes null as its last constructor argument and builds its chooser with
 * Chooser.createLocalChooser.
 */
package talvatra;

final class LocalRefreshTask extends RefreshTask {

  LocalRefreshTask(DescribedFileFilter filter, DirectorySelectionHandler directorySelected, Formatter progressViewer, String startPath) {
    super(filter, directorySelected, progressViewer, startPath, null);
  }

  protected Chooser createChooser() {
    return Chooser.createLocalChooser();
  }
}
