package talvatra;

/**
 * Level that writes each message through the logger at info severity.
 */
final class ColumnWriterE extends LogLevel {
  ColumnWriterE(String name) {
      super(name, null);
  }

  public void log(Logger2 logger, Object message) {
    logger.info(message);
  }
}
