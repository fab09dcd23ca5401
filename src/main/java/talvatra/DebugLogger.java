/*
 * Log level that sends a message, with or without a throwable, to the logger's debug output.
 */
package talvatra;

final class DebugLogger extends LogLevel2
{
  DebugLogger(String name)
  {
    super(name);
  }

  public void log(Logger2 logger, Object message)
  {
    logger.debug(message);
  }

  public void logWithThrowable(Logger2 logger, Object message, Throwable ex)
  {
    logger.debug(message, ex);
  }
}
