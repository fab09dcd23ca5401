/*
 * Log level that hands each message to the logger's warn method.
 */
package talvatra;

final class ColumnWriterB extends LogLevel {
  ColumnWriterB(String name) {
      super(name);
  }

  public void log(Logger2 logger, Object message) {
    logger.warn(message);
  }
}
