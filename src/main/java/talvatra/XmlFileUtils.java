/*
 * Reads and writes ModelHolder2 documents as XML and converts between documents and Handler2
 * objects. parse feeds the object through an XmlPropertyWriter and then has the same
 * ReferenceSerializer check references. serialize goes the other way through an
 * IdReferenceResolver and PropertyResolver. Files are written to a temporary file in the same
 * directory and then moved over the target. Streams opened here are also closed here.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class XmlFileUtils {
    private static final Logger2 log = LoggerFactory2.lookupService("q.xml.utils");

    public static ModelHolder2 parse(Handler2 r, String s, LocationConverter converter) throws KeywordSubstitutionException {
        ReferenceSerializer resolver = new ReferenceSerializer(converter);

        ModelHolder2 document = parseWith(r, s, resolver);
        // The check uses the same resolver the parse just used, after the whole object has been
        // processed.
        resolver.checkWrittenOnlyAsReference(r);
        return document;
    }

    public static ModelHolder2 parseWith(Handler2 r, String s, Serializer errorSource) throws KeywordSubstitutionException {
        XmlPropertyWriter parser = new XmlPropertyWriter(errorSource);
        parser.setProperty(s, r, KeymapType.OBJECT_TYPE);
        return parser.getResult();
    }

    public static void writeFile(ModelHolder2 document, File file, String s) throws IOException {
        // The temporary file's name starts with the target's name and ends with "backup".
        // File.createTempFile throws for a prefix shorter than three characters.
        File file1 = File.createTempFile(file.getName(), "backup", file.getParentFile());
        OutputStream stream = new FileOutputStream(file1);
        try {
            writeStream(document, stream, s);
        } finally {
            stream.close();
        }
        // The target is replaced only after the whole document has been written and the stream
        // closed.
        file.delete();
        file1.renameTo(file);
    }

    public static void writeStream(ModelHolder2 document, OutputStream stream, String s) throws IOException {
        // The same encoding name s is given to the OutputStreamWriter and to the XML writer, and a
        // tab string is passed as the writer's second argument.
        writeWriter(document, new OutputStreamWriter(stream, s), "\t", s);
    }

    private static void writeWriter(ModelHolder2 document, Writer writer, String s, String s1) throws IOException {
        XmlDocumentWriter xmlWriter = null;
        try {
            xmlWriter = new XmlDocumentWriter(writer, s, true, s1);
            xmlWriter.write(document);
            xmlWriter.close();
            // Setting the writer to null after a successful close keeps the finally block from
            // closing it again. On failure, close is retried there and its IOException is
            // swallowed, so the original exception propagates.
            xmlWriter = null;
        } finally {
            if (xmlWriter != null) {
                try {
                    xmlWriter.close();
                } catch (IOException e) {
                    /* ignored */
                }
            }
        }
    }

    public static ModelHolder2 readFile(File file) throws FileNotFoundException, ConfigException {
        Guard.requireNonNull(file);
        InputStream stream = new BufferedInputStream(new FileInputStream(file));
        try {
            // The stream is closed whether reading succeeds or throws; a failed close is only
            // logged at trace level.
            return readStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                log.trace(new StringBuffer().append("Could not close file ").append(file.getAbsolutePath()).toString(), e);
            }
        }
    }

    public static ModelHolder2 readStream(InputStream stream) throws ConfigException {
        return new XmlElementHandler(stream, false).read();
    }

    public static Handler2 serialize(ModelHolder2 document, LocationConverter converter, PlistListener listener) throws KeywordSubstitutionException {
        return serializeTo(document, new IdReferenceResolver(converter), listener);
    }

    public static Handler2 serializeTo(ModelHolder2 document, ResourceFactory factory, PlistListener listener) throws KeywordSubstitutionException {
        return new PropertyResolver(factory, listener).resolve(document);
    }
}
