/*
 * Unchecked exception with a no-argument constructor, a message constructor and a cause
 * constructor. The conflict handler throws it for failed file copies and deletes.
 */
package talvatra;

public final class UnexpectedStateException extends RuntimeException
{
    public UnexpectedStateException()
    {
    }

    public UnexpectedStateException(String message)
    {
        super(message);
    }

    public UnexpectedStateException(Throwable cause)
    {
        super(cause);
    }
}
