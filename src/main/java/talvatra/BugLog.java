package talvatra;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Log file of a session. The file is removed when the program exits, unless an internal error was
 * reported: then it stays for the user to send.
 */
public final class BugLog {
  private final File file;
  private final PrintWriter writer;
  private final Thread cleanup;
  private boolean reported;

  /**
   * Falls back to standard error when the file can't be written.
   */
  public static BugLog create(File file) {
    PrintWriter writer;
    try {
      writer = new PrintWriter(new FileWriter(file));
    } catch (IOException e) {
      writer = new PrintWriter(System.err, true);
    }
    return new BugLog(file, writer);
  }

  private BugLog(File file, PrintWriter writer) {
    this.file = file;
    this.writer = writer;
    this.cleanup = new FileCleanupThread(this, file);
    Runtime.getRuntime().addShutdownHook(cleanup);
  }

  public synchronized void writeEntry(String text) {
    writer.println(new Date() + " " + text);
    writer.flush();
  }

  public synchronized void writeLine(String text) {
    writer.println(text);
    writer.flush();
  }

  public synchronized void writeException(Throwable cause) {
    if (cause != null) {
      cause.printStackTrace(writer);
    }
    writer.flush();
  }

  /**
   * Logs the report and shows the user the log file with the given texts, once per session.
   */
  public synchronized void reportBug(String title, String heading, String description, String note, String contactEmail, ActionSource owner) {
    writeEntry(title + ": " + heading + " (" + contactEmail + ")");
    if (reported) {
      return;
    }
    reported = true;
    Runtime.getRuntime().removeShutdownHook(cleanup);
    EdtCheck.runLaterOnEdt(new CommandRunnable(this, title, heading, description, file, note, owner));
  }

  static PrintWriter getWriter(BugLog log) {
    return log.writer;
  }
}
