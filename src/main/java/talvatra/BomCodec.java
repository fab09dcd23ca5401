/*
 * Creates readers and writers that can carry a file's UTF-16 byte order mark from a read over to a
 * later write. When bomAware is set, createReader peeks at the first two bytes. A UTF-16 mark
 * selects that encoding and is remembered in detectedCharset. Otherwise the bytes are pushed back
 * and the reader factory gets the stream. createWriter reuses the remembered charset and writes
 * the matching mark first, so a writer follows the latest createReader call on the same instance.
 * Without a remembered charset, or with bomAware off, both sides defer to the factories.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public final class BomCodec implements LogSink {
    private final ReaderFactory readerFactory;
    private final WriterFactory writerFactory;
    private final WriterCallback writerFinisher;
    private final boolean bomAware;
    /**
     * "UTF-16LE" or "UTF-16BE" after createReader found a mark, otherwise null; reset at the start
     * of every createReader call.
     */
    private String detectedCharset;

    /**
     * All three collaborators must be non-null; the constructor is private, so instances come only
     * from here.
     */
    public static LogSink create(ReaderFactory readerFactory, WriterFactory writerFactory, WriterCallback writerFinisher, boolean bomAware) {
        Guard.requireNonNull(readerFactory);
        Guard.requireNonNull(writerFactory);
        Guard.requireNonNull(writerFinisher);
        return new BomCodec(readerFactory, writerFactory, writerFinisher, bomAware);
    }

    private BomCodec(ReaderFactory readerFactory, WriterFactory writerFactory, WriterCallback writerFinisher, boolean bomAware) {
        this.readerFactory = readerFactory;
        this.writerFactory = writerFactory;
        this.writerFinisher = writerFinisher;
        this.bomAware = bomAware;
    }

    public Reader createReader(InputStream stream) {
        try {
            // Reset first, so a stream without a mark does not inherit the charset found in the
            // previous stream.
            detectedCharset = null;
            if (!bomAware) {
                return readerFactory.createReader(stream);
            }

            // Look for a UTF-16 byte order mark and push the bytes back if there is none.
            PushbackInputStream pushback = new PushbackInputStream(stream, 2);
            int first = pushback.read();
            if (first >= 0) {
                int second = pushback.read();
                if (second >= 0) {
                    try {
                        // Bytes 255 then 254 are the UTF-16 little-endian mark. The reader is
                        // built after both bytes were read, so the mark is consumed and never
                        // returned as text.
                        if (first == 255 && second == 254) {
                            String charset = "UTF-16LE";
                            InputStreamReader reader = new InputStreamReader(pushback, "UTF-16LE");
                            // Set only after the reader was built, so a failing constructor leaves
                            // the field null.
                            detectedCharset = "UTF-16LE";
                            return reader;
                        }

                        if (first == 254 && second == 255) {
                            String charset = "UTF-16BE";
                            InputStreamReader reader = new InputStreamReader(pushback, "UTF-16BE");
                            detectedCharset = "UTF-16BE";
                            return reader;
                        }
                    } catch (UnsupportedEncodingException ignored) {

                    }

                    // The bytes are unread in reverse order, second before first, so the first
                    // byte is read first again. A one-byte stream unreads only the first byte, and
                    // an empty stream unreads nothing.
                    pushback.unread(second);
                }

                pushback.unread(first);
            }

            return readerFactory.createReader(pushback);
        } catch (Throwable thrown) {
            // Any Throwable, including an IOException from read or unread, is rethrown unchanged,
            // although createReader declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    public Writer createWriter(OutputStream stream) throws IOException {
        if (!bomAware) {
            return writerFactory.createWriter(stream);
        }

        if (detectedCharset == null) {
            return writerFactory.createWriter(stream);
        }

        try {
            // The writer is built before any mark byte is written. Java's UTF-16LE and UTF-16BE
            // encoders emit no mark themselves, so the matching bytes are written straight to the
            // stream ahead of the text.
            OutputStreamWriter writer = new OutputStreamWriter(stream, detectedCharset);
            if (CompareUtils.equalsNullSafe(detectedCharset, "UTF-16LE")) {
                stream.write(255);
                stream.write(254);
            } else if (CompareUtils.equalsNullSafe(detectedCharset, "UTF-16BE")) {
                stream.write(254);
                stream.write(255);
            }

            return writer;
        } catch (UnsupportedEncodingException e) {
            // The constructor throws before any mark byte is written, so the factory writer gets
            // an untouched stream.
            return writerFactory.createWriter(stream);
        }
    }

    public void write(Writer writer) throws IOException {
        writerFinisher.write(writer);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it is without a throws
        // clause. The method never returns; its RuntimeException return type only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
