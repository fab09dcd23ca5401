/*
 * Creates a Writer over a given output stream and may throw IOException.
 */
package talvatra;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public interface WriterFactory
{
    Writer createWriter( OutputStream os ) throws IOException;
}
