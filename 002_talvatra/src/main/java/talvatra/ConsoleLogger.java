package talvatra;

public class ConsoleLogger implements LogSink {

  private final int level;

  /**
   * The minimum level comes from a system property: debug gives 0, info 1, and any other value 2,
   * which keeps only warn and higher.
   */
  public ConsoleLogger() {
    String levelString = System.getProperty("QConsoleLogger.minLevel", "info");
    if ("debug".equals(levelString)) {
      this.level = 0;
    } else if ("info".equals(levelString)) {
      this.level = 1;
    } else {
      this.level = 2;
    }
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

  public synchronized void debug(Object message, Throwable t) {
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

  public synchronized void info(Object message, Throwable t) {
    if (!this.isInfoEnabled()) {
      return;
    }
    System.out.println(message);
    t.printStackTrace(System.out);
  }

  /**
   * Warnings are always printed and go to standard out; error and fatal go to standard error.
   */
  public synchronized void warn(Object message) {
    System.out.println(message);
  }

  public synchronized void warn(Object message, Throwable t) {
    System.out.println(message);
    t.printStackTrace(System.out);
  }

  public synchronized void error(Object message) {
    System.err.println(message);
  }

  public synchronized void error(Object message, Throwable t) {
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
