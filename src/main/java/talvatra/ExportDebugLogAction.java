/*
 * Turns on a connection log after the user confirms. A header with the full version, system
 * property lines, maximum heap and license product name is written to connection.log in the
 * temporary directory, and the open stream is then handed to SvnDebugLogger for later output. If a
 * stream is already set, an error dialog is shown instead.
 */
package talvatra;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

public final class ExportDebugLogAction extends ConfirmableAction {
  private static final Logger2 logger2 = LoggerFactory2.lookupService("talvatra.actions.enableDebugLog");

  private final ActionSource parent;

  public static void writeConnectionLog(ActionSource parent) {
    FileOutputStream stream;

    try {
      stream = new FileOutputStream(TempDirectory.resolveFile("connection.log"));

      PrintWriter writer = new PrintWriter(new OutputStreamWriter(new WrappingOutputStream(stream)));

      writer.println("TalvaTra version " + VersionInfo.getInstance().getFullVersion());

      List propertyLines = SystemPropertyLister.getPropertyLines();
      Iterator i = propertyLines.iterator();
      while (i.hasNext()) {
        String propertyLine = (String)i.next();

        writer.println(propertyLine);
      }

      // maxMemory is in bytes, and dividing twice by 1024 as doubles gives megabytes; for example,
      // 268435456 bytes prints 256.0MB.
      writer.println("Maximum memory limit is " + (Runtime.getRuntime().maxMemory() / 1024D / 1024D) + "MB.");
      writer.println("License type is '" + License.getCurrent().getProductName() + "'.");

      // The writer is flushed but not closed, so the stream stays open for the logger.
      writer.flush();
    }
    catch (FileNotFoundException e) {
      logger2.warnThrowable(e.getMessage(), e);

      // The static entry point accepts a null parent; in that case only the log warning is issued.
      if (parent != null) {
        MessageDialogs.showWarningDialog("Processing Command",
            "An I/O-error occurred.\n\nDetails:\n" + e.getMessage(), null, parent);
      }

      return;
    }

    // Reached only when the file was opened, so the logger never receives a stream that failed to
    // open.
    SvnDebugLogger.getInstance().setStream(stream);
  }

  public ExportDebugLogAction(ActionSource parent) {
    this.parent = Guard.requireNonNull(parent);
  }

  public void run() {
    if (SvnDebugLogger.getInstance().getStream() != null) {
      MessageDialogs.showError(ConnectionLogTexts.getTitle(), ConnectionLogTexts.getAlreadyEnabledInfo(), null, parent);
      return;
    }

    if (!MessageDialogs.confirm(
        ConnectionLogTexts.getTitle(),
        ConnectionLogTexts.getQuestion(),
        ConnectionLogTexts.getEnableInfo(),
        ConnectionLogTexts.getEnableButtonText(),
        false,
        parent)) {
      return;
    }

    writeConnectionLog(parent);
  }
}
