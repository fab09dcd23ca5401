/*
 * Log level that hands each message to the logger's info method.
 */
package talvatra;

final class ColumnWriterE extends LogLevel {
  ColumnWriterE(String name) {
      super(name);
  }

  public void log(Logger2 logger, Object message) {
    logger.info(message);
  }
}
