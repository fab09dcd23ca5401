/*
 * Unchecked error for XML reading failures. fail throws it with a message, and because it is an
 * Error it passes through catch (Exception) handlers.
 */
package talvatra;

public class XmlReadException extends Error
{
    public static void fail(String message)
    {
        throw new XmlReadException(message);
    }


    public XmlReadException(String s)
    {
        super(s);
    }


    public XmlReadException(Throwable throwable)
    {
        super(throwable);
    }

}
