package talvatra;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a property list is read from; each call opens a new stream.
 */
interface PlistSource {
    InputStream openStream() throws IOException;
}
