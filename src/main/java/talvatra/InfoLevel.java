/*
 * Sends messages, with an optional throwable, to the logger's info methods.
 */
package talvatra;

final class InfoLevel extends LogLevel2
{

    InfoLevel(String s)
    {
        super(s);
    }

    public void log(Logger2 logger, Object o)
    {
        logger.info(o);
    }

    public void logWithThrowable(Logger2 logger, Object o, Throwable throwable)
    {
        logger.info(o, throwable);
    }
}
