/*
 * Builds a new OutputStreamWriter on each call and reads the encoding from the supplier every
 * time, so a changed setting applies to the next writer created.
 */
package talvatra;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Writers use the project encoding and fall back to the platform default.
 */
final class EncodingWriterFactory implements WriterFactory {
    private static final Logger2 log = LoggerFactory2.getLogger("talvatra.io.encoding");
    private final StringSupplier settings;

    public EncodingWriterFactory(StringSupplier settings) {
        this.settings = settings;
    }

    public Writer createWriter(OutputStream stream) {
        String encoding = settings.getValue();
        if (encoding != null) {
            try {
                return new OutputStreamWriter(stream, encoding);
            } catch (UnsupportedEncodingException e) {
                // An unknown encoding name is logged with its exception and not rethrown; control
                // falls through to the default-charset writer.
                log.error("Could not create writer for encoding '" + encoding + "'",
                        e);
            }
        }
        return new OutputStreamWriter(stream);
    }
}
