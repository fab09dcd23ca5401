/*
 * Writes an SvnDocument line by line to a Writer, letting a callback insert its own output right
 * after each line whose flag is set.
 */
package talvatra;

import java.io.IOException;
import java.io.Writer;

public final class DocumentWriter {
    public static void writeAll(SvnDocument document, Writer out, WriterCallback callback) throws IOException {
        DocumentLineReader reader = new DocumentLineReader(document);
        while (reader.hasMore()) {
            ValueFlag line = reader.readLine();
            out.write(line.getValue());
            if (line.getFlag())
                callback.write(out);
        }
    }
}
