/*
 * Installs a single instance as both logger and error handler. install puts it in a
 * PathResolverChain after a delegate, and in an ErrorListenerChain behind DefaultErrorListener.
 * resolve returns this instance for any category. It writes debug, info, warn and error messages
 * to a BugLog, adding stack traces for the Throwable variants, and drops trace output. Throwables
 * given to the category-based error and warn methods go to reportInternalError. That method offers
 * a continue-or-shut-down dialog for OutOfMemoryError and quietly logs one known macOS AWT
 * exception. Anything else it reports as an internal error, with a request to mail the log.
 */
package talvatra;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import com.miratra.q.core.log.util.DefaultErrorListener;
import com.miratra.q.core.log.util.ErrorListenerChain;
import com.miratra.q.core.log.util.PathResolverChain;

/**
 * Reports internal errors to the user and writes log messages to a bug log.
 */
public final class ErrorReporter implements PathResolver, ErrorListener, Logger2 {

    private final DialogPanel logFile;
    private final ActionSource supportEmail;

    private final BugLog logWriter;

    private final String productName;
    private final String contactEmail;

    public static void install(File reportFile, String productName, String version, String contactEmail, PathResolver delegateProvider) {
        final ErrorReporter reporter = new ErrorReporter(reportFile, productName, version, contactEmail);

        LoggerFactory2.setInstance(new PathResolverChain(delegateProvider, reporter));
        Guard.setErrorHandler(new ErrorListenerChain(new DefaultErrorListener(), reporter));
    }

    public static String toLogName(String productName) {
        return new VmOptionsHint(productName.toLowerCase(), productName).buildMessage();
    }

    private ErrorReporter(File reportFile, String productName, String version, String contactEmail) {
        this.logWriter = BugLog.create(reportFile);
        this.productName = Guard.requireNonNull(productName);
        this.contactEmail = contactEmail;

        // Written once at construction, so each log begins with the product and version it came
        // from.
        logWriter.writeEntry(productName + " version = " + version);

        // Built once here and reused by reportInternalError; its buttons are "Continue" and "Shut
        // Down".
        this.logFile = MessageDialogs
                .iconDialog(AbstractMessagePanel.error, getOutOfMemoryTitle(),
                        productName + " ran out of memory!",
                        toLogName(productName),
                        "Continue", "Shut Down", false
                );

        this.supportEmail = WindowManager.INSTANCE.getHost();
    }

    /**
     * Both category-based error and warn pass the throwable to the same reporting, so a warning is
     * handled exactly like an error.
     */
    public void error(String category, Throwable cause) {
        reportInternalError(cause);
    }

    public void warn(String category, Throwable cause) {
        reportInternalError(cause);
    }

    public Logger2 resolve(String category) {
        return this;
    }

    /**
     * Trace is reported off and its methods do nothing; debug is reported on, so callers that
     * check it write debug text to the bug log.
     */
    public boolean isTraceEnabled() {
        return false;
    }

    public boolean isDebugEnabled() {
        return true;
    }

    public void trace(Object message) {
    }

    public void traceThrowable(Object message, Throwable cause) {
    }

    public void debug(Object message) {
        logWriter.writeLine(String.valueOf(message));
    }

    public void debugThrowable(Object message, Throwable cause) {
        logWriter.writeLine(String.valueOf(message));
        logWriter.writeException(cause);
    }

    public void error(Object message) {
        logWriter.writeLine(String.valueOf(message));
    }

    public void errorThrowable(Object message, Throwable cause) {
        logWriter.writeLine(String.valueOf(message));
        logWriter.writeException(cause);
    }

    public void info(Object message) {
        logWriter.writeLine(String.valueOf(message));
    }

    public void infoThrowable(Object message, Throwable cause) {
        logWriter.writeLine(String.valueOf(message));
        logWriter.writeException(cause);
    }

    public void warn(Object message) {
        logWriter.writeLine(String.valueOf(message));
    }

    public void warnThrowable(Object message, Throwable cause) {
        logWriter.writeLine(String.valueOf(message));
        logWriter.writeException(cause);
    }

    private void reportInternalError(Throwable cause) {
        // Error handling
        if (cause instanceof OutOfMemoryError) {
            // When showDialog returns true, the method returns and the application keeps running;
            // otherwise System.exit(-1) ends the process.
            if (MessageDialogs.showDialog(this.logFile, this.supportEmail)) {
                return;
            }

            System.exit(-1);
            return;
        }

        if (cause instanceof ArrayIndexOutOfBoundsException && Platform.isMacOs()) {
            // The full printed stack trace is searched for the display-change frame, because the
            // exception type alone would match unrelated errors.
            final StringWriter writer = new StringWriter();
            cause.printStackTrace(new PrintWriter(writer));

            if (writer.toString().contains("apple.awt.CWindow.displayChanged")) {
                // Ignore this AWT error on OS X
                this.logWriter.writeLine("Ignoring following error");
                this.logWriter.writeException(cause);
                return;
            }
        }

        // The message names the product and the contactEmail address that was given to install.
        final String openLogLabel1 = productName + " has created the following log file, which contains more detailed information about the performed operations and the error. Please send the file as attachment to " + contactEmail + " with a brief description how to reproduce the problem.";
        final String openLogLabel2 = "Thank you for helping us to improve " + productName + "!";

        logWriter.reportBug("Internal Error", "An internal error has been detected!",
                openLogLabel1, openLogLabel2, contactEmail, supportEmail);
    }

    private static String getOutOfMemoryTitle() {
        return "Out Of Memory";
    }
}
