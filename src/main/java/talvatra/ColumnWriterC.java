/*
 * Log level that hands each message to the logger's error method.
 */
package talvatra;

final class ColumnWriterC extends LogLevel {
  ColumnWriterC(String name) {
      super(name);
  }

  public void log(Logger2 logger, Object message) {
    logger.error(message);
  }
}
