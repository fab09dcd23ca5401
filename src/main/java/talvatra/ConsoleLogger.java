/*
 * Logs to the standard streams, filtered by a minimum level read once from a system property.
 * Debug, info and trace output pass through level checks, warn always goes to standard output, and
 * error and fatal always go to standard error. Every printing method is synchronized on the
 * logger, so the message and stack trace of one call are not split by another call on the same
 * instance.
 */
package talvatra;

public class ConsoleLogger implements Logger2 {

  private final int level;

  public ConsoleLogger() {
    // The property defaults to "info"; any other value, such as "warn" or a misspelling, maps to
    // level 2, which silences debug and info output.
    String levelString = System.getProperty("QConsoleLogger.minLevel", "info");
    if ("debug".equals(levelString)) {
      this.level = 0;
    } else if ("info".equals(levelString)) {
      this.level = 1;
    } else {
      this.level = 2;
    }
  }

  /**
   * No level set by the property reaches trace, so trace output is never printed.
   */
  public boolean isTraceEnabled() {
    return this.level < 0;
  }

  public synchronized void trace(Object message) {
    if (!this.isTraceEnabled()) {
      return;
    }
    System.out.println(message);
  }

  public synchronized void traceThrowable(Object message, Throwable t) {
    if (!this.isTraceEnabled()) {
      return;
    }
    System.out.println(message);
    t.printStackTrace(System.out);
  }

  public boolean isDebugEnabled() {
    return this.level <= 0;
  }

  public boolean isInfoEnabled() {
    return this.level <= 1;
  }

  public synchronized void debug(Object message) {
    if (!this.isDebugEnabled()) {
      return;
    }
    System.out.println(message);
  }

  public synchronized void debugThrowable(Object message, Throwable t) {
    if (!this.isDebugEnabled()) {
      return;
    }
    System.out.println(message);
    t.printStackTrace(System.out);
  }

  public synchronized void info(Object message) {
    if (!this.isInfoEnabled()) {
      return;
    }
    System.out.println(message);
  }

  public synchronized void infoThrowable(Object message, Throwable t) {
    if (!this.isInfoEnabled()) {
      return;
    }
    System.out.println(message);
    t.printStackTrace(System.out);
  }

  /**
   * Warnings skip the level check, so they still print at level 2.
   */
  public synchronized void warn(Object message) {
    System.out.println(message);
  }

  public synchronized void warnThrowable(Object message, Throwable t) {
    System.out.println(message);
    t.printStackTrace(System.out);
  }

  public synchronized void error(Object message) {
    // Errors, like fatal messages, go to standard error rather than standard output.
    System.err.println(message);
  }

  public synchronized void errorThrowable(Object message, Throwable t) {
    System.err.println(message);
    t.printStackTrace(System.err);
  }

  public synchronized void fatal(Object message) {
    System.err.println(message);
  }

  public synchronized void fatal(Object message, Throwable t) {
    System.err.println(message);
    t.printStackTrace(System.err);
  }
}
