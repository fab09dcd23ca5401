/*
 * Creates readers for a byte stream using whatever encoding name the supplier holds at each call,
 * and uses that same name as its label.
 */
package talvatra;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * A ReaderFactory creating Readers with the encoding of a given source.
 */
public final class EncodingAwareSource implements Labeled, ReaderFactory {
    private static final Logger2 log = LoggerFactory2.lookupService("talvatra.io.encoding");

    private final StringSupplier encodingSource;

    public EncodingAwareSource(StringSupplier source) {
        encodingSource = Guard.requireNonNull(source);
    }

    /**
     * A null encoding, or one the JVM does not support, falls back to the platform default
     * charset; the unsupported case is only logged, not thrown.
     */
    public Reader createReader(InputStream stream) {
        String encoding = encodingSource.getValue();
        if (encoding != null) {
            try {
                return new InputStreamReader(stream, encoding);
            } catch (UnsupportedEncodingException e) {
                log.infoThrowable("Could not create reader for encoding '" + encoding + "'", e);
            }
        }
        return new InputStreamReader(stream);
    }

    public String getLabel() {
        return encodingSource.getValue();
    }
}
