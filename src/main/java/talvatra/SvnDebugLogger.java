/*
 * A single shared instance receives SVNKit's log calls once installAsDefaultLog has made it the
 * default log. Each level-based call goes through logWithLevel, which maps the java.util.logging
 * level to a logger method and a level name and then hands the line to writeLine. writeLine does
 * nothing until a stream is set; it masks Basic credentials and prefixes the milliseconds since
 * setStream and the thread. Raw byte content and SVNKit's input and output log streams are only
 * produced while a stream is set.
 */
package talvatra;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Level;

import net.sf.retrotranslator.runtime.java.lang._String;

import org.tmatesoft.svn.util.SVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLogAdapter;
import org.tmatesoft.svn.util.SVNLogType;

/**
 * Routes SVNKit debug output to the "talvatra.svnkit" logger and, once setStream has been called,
 * also writes timestamped lines to that stream.
 */
public final class SvnDebugLogger extends SVNDebugLogAdapter {

  private static final SvnDebugLogger instance = new SvnDebugLogger();

  /**
   * Read once at class load. It is true only when the system property talvatra.log, trimmed,
   * equals "debug" in any case.
   */
  private static final boolean debugEnabled = "debug".equals(Formatter2.trimToEmpty(System.getProperty("talvatra.log"))
      .toLowerCase());

  public static SvnDebugLogger getInstance() {
    return instance;
  }

  public static void installAsDefaultLog() {
    SVNDebugLog.setDefaultLog(instance);
  }

  public static void logException(Throwable throwable, Logger2 logger, LogLevel2 level) {
    level.logWithThrowable(logger, throwable.getMessage(), throwable);
    instance.logError(SVNLogType.DEFAULT, throwable);
  }

  private final Logger2 logger = LoggerFactory2.lookupService("talvatra.svnkit");
  private PrintStream stream;
  private long startTime;

  private SvnDebugLogger() {
    // empty
  }

  public void log(SVNLogType logType, Throwable throwable, Level level) {
    logWithLevel(logType, throwable.getMessage(), throwable, level);
  }

  public void log(SVNLogType logType, String message, Level level) {
    logWithLevel(logType, message, null, level);
  }

  public void log(SVNLogType logType, String prefix, byte[] content) {
    if (stream == null) {
      return;
    }

    // Line breaks become spaces so the content stays on one timestamped line; new String decodes
    // with the platform default charset.
    final String message = "'" + new String(content).replace('\n', ' ').replace('\r', ' ') + "'";
    writeLine(prefix + ": " + message, null);
  }

  public OutputStream createInputLogStream() {
    return stream != null ? super.createInputLogStream() : null;
  }

  public OutputStream createOutputLogStream() {
    return stream != null ? super.createOutputLogStream() : null;
  }

  public OutputStream getStream() {
    return stream;
  }

  public void setStream(OutputStream stream) {
    this.stream = new PrintStream(stream);
    startTime = System.currentTimeMillis();
  }

  private void writeLine(String message, Throwable throwable) {
    if (stream == null) {
      return;
    }

    message = maskCredentials(message);

    // Example: 42 ms since setStream gives the text 42 padded with spaces to seven characters.
    final String delta = Formatter2.padAtIndex(String.valueOf(System.currentTimeMillis() - startTime), 7, 0, ' ');
    stream.println(delta + " [" + Thread.currentThread().getName() + DebugDump.identityTag(Thread.currentThread())
        + "] " + message);
    if (throwable != null) {
      throwable.printStackTrace(stream);
    }
    stream.flush();
  }

  private void logWithLevel(SVNLogType logType, String message, Throwable throwable, Level level) {
    final String levelName;
    // FINEST, FINER and ALL reach the logger only when talvatra.log asked for debug, but still go
    // to the stream; FINE always reaches trace.
    if (level == Level.FINEST || level == Level.FINER || level == Level.ALL) {
      levelName = "DEBUG";
      if (debugEnabled) {
        logger.traceThrowable(message, throwable);
      }
    } else if (level == Level.FINE) {
      levelName = "DEBUG";
      logger.traceThrowable(message, throwable);
    } else if (level == Level.INFO) {
      levelName = "INFO";
      logger.infoThrowable(message, throwable);
    } else if (level == Level.WARNING) {
      // WARNING goes to the logger at info level and SEVERE at warn level, one step below their
      // names.
      levelName = "WARNING";
      logger.infoThrowable(message, throwable);
    } else if (level == Level.SEVERE) {
      levelName = "ERROR";
      logger.warnThrowable(message, throwable);
    } else {
      // Any other level, such as CONFIG or OFF, throws instead of logging.
      throw new UnexpectedStateException();
    }
    writeLine(levelName + "(" + logType.getName() + ")" + ": " + message, throwable);
  }

  private static String maskCredentials(String message) {
    final String authMarker = "authorization:";
    final String basicMarker = "basic";

    // Example: for Authorization: Basic abc123 x, credentialsStart skips the spaces to abc123, the
    // next space ends it, and the six characters become XXXXXX, giving Authorization: Basic XXXXXX
    // x.
    final String lowerCase = message.toLowerCase();
    if (!_String.contains(lowerCase, authMarker)) {
      return message;
    }

    final int authStart = lowerCase.indexOf(authMarker);
    final int basicStart = authStart + authMarker.length();
    // Only Basic authorization is masked; any other scheme after the marker is returned untouched.
    if (!lowerCase.substring(basicStart).trim().startsWith(basicMarker)) {
      return message;
    }

    int credentialsStart = lowerCase.indexOf(basicMarker, basicStart) + basicMarker.length();
    while ((credentialsStart < lowerCase.length()) && (lowerCase.charAt(credentialsStart) == ' ')) {
      credentialsStart++;
    }
    if (credentialsStart == lowerCase.length()) {
      return message;
    }

    int credentialsEnd = lowerCase.indexOf(' ', credentialsStart) - 1;
    if (credentialsEnd < 0) {
      // credentials run up to the end of the message
      credentialsEnd = lowerCase.length() - 1;
    }
    final String replacement = Formatter2.padRight("", credentialsEnd - credentialsStart + 1, 'X');
    return message.substring(0, credentialsStart)
        + replacement
        + message.substring(credentialsEnd + 1);
  }
}
