/*
 * Forwards byte-count progress to a DoubleValueListener and validates the cancel token after each
 * update.
 */
package talvatra;

final class CancellableProgressListener implements  ProgressListener {
  private final DoubleValueListener monitor;
  private final CancelToken cancelToken;
   private final String label;

  public CancellableProgressListener(DoubleValueListener monitor, CancelToken cancelToken, String baseLabel) {
    this.monitor = monitor;
    this.cancelToken = cancelToken;

    label = baseLabel; 

  }

  public void onValueChanged(long currentBytes, double percentDone){
    monitor.setDoubleValue(percentDone);

    if (label != null) {
      // Label Copying at 2048 bytes reports Copying 2048 via Messages.withEllipsis; a null label
      // skips this report.
      this.monitor.report(Messages.withEllipsis(label + " " + currentBytes));
    }

    ValidationException.validateOrThrow(cancelToken);
  }
}
