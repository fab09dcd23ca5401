/*
 * Log level that hands each message to the logger's debug method.
 */
package talvatra;

final class ColumnWriterD extends LogLevel {
  ColumnWriterD(String name) {
      super(name);
  }

  public void log(Logger2 logger, Object message) {
    logger.debug(message);
  }
}
