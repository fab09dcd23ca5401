/*
 * Runnable that opens a project window for a content source. The title is the command label of the
 * given task plus the revision in parentheses, and the task's providers and settings are passed
 * through. I/O failures while opening are reported against the task's owner context instead of
 * being thrown.
 */
package talvatra;

import java.io.IOException;

class ReportTask implements Runnable {

  final String message;
  final ContentSource output;
  final long revision;
  final FileOpenTask exporter;

  ReportTask(final FileOpenTask task, final String message, final ContentSource output, final long revision) {
    this.exporter = task;
    this.message = message;
    this.output = output;
    this.revision = revision;
  }

  public void run() {
    try {
      // A null message gives a null value, and that null is what convert receives.
      final StringValue contextProvider = message != null ? new StringValue(message) : null;
      // For revision 42 the title reads "<label> (42)".
      final String title = RevisionLabelFormatter.INSTANCE.labelOf(FileOpenTask.getCommand(exporter)) + " (" + revision + ")";
      ProjectWindow.open(this.output, null, title, null, null,
          FileOpenTask.getAuthProvider(exporter),
          FileOpenTask.getCredentials(exporter),
          FileOpenTask.getFileSystem(exporter).convert(contextProvider),
          FileOpenTask.getNotifier(exporter),
          FileOpenTask.getLogger(exporter),
          FileOpenTask.getSettings(exporter).toBounds(),
          FileOpenTask.getHistory(exporter));
    } catch (IOException e) {
      ErrorReporter2.reportIOError(e, FileOpenTask.getOwnerContext(exporter), SessionTask2.LOG);
    }
  }
}
