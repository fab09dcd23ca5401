/*
 * Sends messages, with an optional throwable, to the logger's warn methods.
 */
package talvatra;

final class WarnLevel extends LogLevel2
{

    WarnLevel(String s)
    {
        super(s);
    }

    public void log(Logger2 logger, Object o)
    {
        logger.warn(o);
    }

    public void logWithThrowable(Logger2 logger, Object o, Throwable throwable)
    {
        logger.warn(o, throwable);
    }
}
