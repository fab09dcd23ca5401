/*
 * Options for a log request and its window: a lazily created start range plus five boolean flags,
 * all persisted by visitFile and visitDirectory under their field names.
 * reportOnlyActuallyChangedOption exposes one of the flags as an ObservableFlag whose changes are
 * written back to this object.
 */
package talvatra;

public final class LogSettings implements Handler2 {
  public LogRangeSettings getStartSettings() {
    // Created on the first call; until then the field is null, and visitFile writes that null.
    if (startSettings == null) {
      startSettings = new LogRangeSettings();
    }

    return startSettings;
  }

  public boolean isStopOnCopy() {
    return stopOnCopy;
  }

  public void setStopOnCopy(boolean stopOnCopy) {
    this.stopOnCopy = stopOnCopy;
  }

  public boolean isIncludeMergedRevisions() {
    return includeMergedRevisions;
  }

  public void setIncludeMergedRevisions(boolean proposedRevisions) {
    this.includeMergedRevisions = proposedRevisions;
  }

  public boolean isReportOnlyActuallyChangedRevisions() {
    return reportOnlyActuallyChangedRevisions;
  }

  public void setReportOnlyActuallyChangedRevisions(boolean verbose) {
    this.reportOnlyActuallyChangedRevisions = verbose;
  }

  // The form the log window's "show only actually changed" toggle takes: this option as a flag
  // whose changes are written back here.
  public ObservableFlag reportOnlyActuallyChangedOption() {
    // Each call makes a new flag seeded with the current value; only flag changes flow back here,
    // while a later setter call does not update a flag already handed out.
    final ObservableFlag flag = new ObservableFlag(reportOnlyActuallyChangedRevisions);
    flag.addListener(new Visitor() {
      public void accept(ObservableFlag changed) {
        setReportOnlyActuallyChangedRevisions(changed.getValue());
      }
    });
    return flag;
  }

  public boolean isLayoutWithTree() {
    return layoutWithTree;
  }

  public void setLayoutWithTree(boolean accessible) {
    this.layoutWithTree = accessible;
  }

  public boolean isLogHead() {
    return logHead;
  }

  public void setLogHead(boolean logHead) {
    this.logHead = logHead;
  }

  public void visitFile(KeymapWriter store) throws KeywordSubstitutionException {
    // Every field is written, whether or not getStartSettings has ever run.
    store.setProperty("startSettings", startSettings, KeymapType.OBJECT_TYPE);
    store.setBoolean("stopOnCopy", stopOnCopy);
    store.setBoolean("includeMergedRevisions", includeMergedRevisions);
    store.setBoolean("reportOnlyActuallyChangedRevisions", reportOnlyActuallyChangedRevisions);
    store.setBoolean("layoutWithTree", layoutWithTree);
    store.setBoolean("logHead", logHead);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    // Each read passes the current value as the default argument, so the initializers below serve
    // as the defaults.
    startSettings = (LogRangeSettings) store.getObject("startSettings", startSettings, KeymapType.OBJECT_TYPE);
    stopOnCopy = store.getBoolean("stopOnCopy", stopOnCopy);
    includeMergedRevisions = store.getBoolean("includeMergedRevisions", includeMergedRevisions);
    reportOnlyActuallyChangedRevisions = store.getBoolean("reportOnlyActuallyChangedRevisions",
                                                          reportOnlyActuallyChangedRevisions);
    layoutWithTree = store.getBoolean("layoutWithTree", layoutWithTree);
    logHead = store.getBoolean("logHead", logHead);
  }

  private LogRangeSettings startSettings;
  private boolean stopOnCopy;
  private boolean includeMergedRevisions;
  /**
   * Starts true, like logHead; the other flags start false and startSettings starts null.
   */
  private boolean reportOnlyActuallyChangedRevisions = true;
  private boolean layoutWithTree;
  private boolean logHead = true;
}
