package talvatra;

final class RemoteRefreshTask extends RefreshTask {

  RemoteRefreshTask(DescribedFileFilter filter, DirectorySelectionHandler directorySelected, Formatter progressViewer, String startPath) {
    super(filter, directorySelected, progressViewer, startPath, null);
  }

  /**
   * Only the chooser differs from LocalRefreshTask.
   */
  protected Chooser createChooser() {
    return Chooser.createRemoteChooser();
  }
}
