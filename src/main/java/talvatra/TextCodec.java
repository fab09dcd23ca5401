/*
 * Builds readers and writers for text using an encoding label. If the supplier yields a label,
 * that encoding is used directly; if it yields null, the BomCodec delegate built from the same
 * supplier is used instead. write always goes to the delegate.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public final class TextCodec implements LogSink {

    private final LogSink delegate;
    private final StringSupplier encoding;

    public TextCodec(StringSupplier encoding, WriterCallback callback) {
        Guard.requireNonNull(encoding);
        this.encoding = encoding;
        this.delegate = BomCodec.create(new EncodingAwareSource(encoding), new EncodingWriterFactory(encoding), callback, true);
    }

    public Reader createReader(InputStream inputStream) {
        // A non-null label selects that encoding directly. Only a null label falls through to the
        // BomCodec delegate.
        String encoding = this.encoding != null ? this.encoding.getValue() : null;
        if (encoding != null) {
            return new EncodingAwareSource(new StringValue(encoding)).createReader(inputStream);
        } else {
            return delegate.createReader(inputStream);
        }
    }

    public Writer createWriter(OutputStream outputStream) throws IOException {
        String encoding = this.encoding != null ? this.encoding.getValue() : null;
        if (encoding != null) {
            // As in createReader, a new factory is built from the label read on this call, so a
            // changed label takes effect on the next call.
            return new EncodingWriterFactory(new StringValue(encoding)).createWriter(outputStream);
        } else {
            return delegate.createWriter(outputStream);
        }
    }

    public void write(Writer string) throws IOException {
        delegate.write(string);
    }

    /**
     * Returns the label as is, which may be null.
     */
    public String getEncodingName() {
        return encoding.getValue();
    }

    /**
     * Returns the encoding label, not any text content, so it is null whenever getEncodingName is.
     */
    public String getText() {
        return getEncodingName();
    }
}
