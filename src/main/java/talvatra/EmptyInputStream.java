package talvatra;

import java.io.InputStream;

/**
 * Every read reports end of stream; inherited array reads also return -1, except for zero-length
 * requests.
 */
public class EmptyInputStream extends InputStream
{
    /**
     * Always at end of stream.
     */
    public int read()
    {
        return -1;
    }
}
