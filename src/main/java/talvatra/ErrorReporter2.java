/*
 * Static helpers that log an exception and show the user a warning dialog titled 'Processing
 * Command'. Further helpers handle a file that could not be read or was not found. The report
 * overloads let callers pass an exception and reach the reporter for its kind.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class ErrorReporter2 {
  public static void reportIOError(IOException e, ActionSource owner, Logger2 logger) {
    logger.warnThrowable(e.getMessage(), e);
    String message = "An I/O-error occurred.\n\nDetails:\n" + e.getMessage();
    MessageDialogs.showWarningDialog("Processing Command", message, null, owner);
  }

  /**
   * The file is renamed first and then added to the set. The set gets the original File object,
   * whose path no longer names a file if the rename worked.
   */
  public static void quarantineFile(Exception e, File file, Logger2 logger, Set set) {
    renameCorrupt(e, file, logger);
    set.add(file);
  }

  private static void renameCorrupt(Exception e, File file, Logger2 logger) {
    String sourcePath = file.getAbsolutePath();
    File source = new File(sourcePath);
    // The new name is the absolute path with '.corrupt' appended, for example /data/a.xml becomes
    // /data/a.xml.corrupt. The warning is logged whether or not renameTo succeeds.
    File destination = new File(sourcePath + ".corrupt");
    source.renameTo(destination);
    logger.warnThrowable("Error reading file " + sourcePath, e);
  }

  public static void reportSvnError(SVNException e, ActionSource owner, Logger2 logger) {
    // SVN errors are logged at ERROR level through SvnDebugLogger and shown with text from
    // SvnErrorFormatter rather than the raw message.
    SvnDebugLogger.logException(e, logger, LogLevel2.ERROR);
    MessageDialogs.showWarningDialog("Processing Command", SvnErrorFormatter.getErrorMessage(e), null, owner);
  }

  public static void reportError(Exception e, ActionSource owner, Logger2 logger) {
    logger.warnThrowable(e.getMessage(), e);
    MessageDialogs.showWarningDialog("Processing Command", "An error occurred.\n\nDetails:\n" + e.getMessage(), null, owner);
  }

  // The form the actions call: report(e, owner, logger) is the report... method for the error's kind.
  public static void report(IOException e, ActionSource owner, Logger2 logger) {
    reportIOError(e, owner, logger);
  }

  public static void report(SVNException e, ActionSource owner, Logger2 logger) {
    reportSvnError(e, owner, logger);
  }

  /**
   * Java picks the overload by the exception's compile-time type, so an SVNException held in a
   * variable of type Exception lands here and gets the generic text.
   */
  public static void report(Exception e, ActionSource owner, Logger2 logger) {
    reportError(e, owner, logger);
  }

  public static void reportMissingFile(FileNotFoundException e, File file, Logger2 logger) {
    // Only logs at info level; no dialog is shown.
    logger.info("File '" + file + "' not found. It will be created automatically. Details: " + e.getMessage());
  }
}
