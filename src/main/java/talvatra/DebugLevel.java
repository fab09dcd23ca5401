/*
 * Forwards both log calls to the logger's debug methods, passing the throwable along when one is
 * given.
 */
package talvatra;

final class DebugLevel extends LogLevel2
{

    DebugLevel(String s)
    {
        super(s);
    }

    public void log(Logger2 logger, Object o)
    {
        logger.debug(o);
    }

    public void logWithThrowable(Logger2 logger, Object o, Throwable throwable)
    {
        logger.debug(o, throwable);
    }
}
