/*
 * Each Logger2 call goes to Category.log at the matching level, with the throwable when the method
 * takes one.
 */
package talvatra;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Priority;

/**
 * Wraps a Log4J Category logger to {@link Logger2}
 *
 */
final class Log4jLogger implements Logger2 {
  private final Category logger;

  public Log4jLogger(Category logger) {
    // Validated here rather than in each log method.
    Guard.requireNonNull(logger);

    this.logger = logger;
  }

  /**
   * Priority has no TRACE constant, so trace checks and calls use Level.TRACE while the other
   * levels use Priority.
   */
  public boolean isTraceEnabled() {
    return logger.isEnabledFor(Level.TRACE);
  }

  public boolean isDebugEnabled() {
    // isEnabledFor compares against the category's effective level, which is inherited from
    // ancestors when unset.
    return logger.isEnabledFor(Priority.DEBUG);
  }

  public void debug(Object text) {
    logger.log(Priority.DEBUG, text);
  }

  public void debugThrowable(Object text, Throwable throwable) {
    logger.log(Priority.DEBUG, text, throwable);
  }

  public void info(Object text) {
    logger.log(Priority.INFO, text);
  }

  public void infoThrowable(Object text, Throwable throwable) {
    logger.log(Priority.INFO, text, throwable);
  }

  public void warn(Object text) {
    logger.log(Priority.WARN, text);
  }

  public void warnThrowable(Object text, Throwable throwable) {
    logger.log(Priority.WARN, text, throwable);
  }

  public void error(Object text) {
    logger.log(Priority.ERROR, text);
  }

  public void errorThrowable(Object text, Throwable throwable) {
    logger.log(Priority.ERROR, text, throwable);
  }

  /**
   * Uses the same Level.TRACE as isTraceEnabled, so the check and the call agree.
   */
  public void trace(Object text) {
    logger.log(Level.TRACE, text);
  }

  public void traceThrowable(Object text, Throwable throwable) {
    logger.log(Level.TRACE, text, throwable);
  }
}
