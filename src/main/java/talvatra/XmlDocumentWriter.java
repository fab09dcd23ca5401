package talvatra;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * Writes the element tree of a ModelHolder2 as an XML text: one element per line, indented by
 * depth, attributes in the order the element lists them, text escaped.
 */
final class XmlDocumentWriter {
    private final Writer writer;
    private final String indent;
    private final boolean declaration;
    private final String encoding;

    XmlDocumentWriter(Writer writer, String indent, boolean declaration, String encoding) {
        this.writer = writer;
        this.indent = indent;
        this.declaration = declaration;
        this.encoding = encoding;
    }

    public void write(ModelHolder2 document) throws IOException {
        if (declaration) {
            writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
        }
        if (document.getModel() != null) {
            writeElement(document.getModel(), 0);
        }
        writer.flush();
    }

    public void close() throws IOException {
        writer.close();
    }

    private void writeElement(ConfigNode node, int depth) throws IOException {
        for (int i = 0; i < depth; i++) {
            writer.write(indent);
        }
        writer.write("<" + node.getName());
        if (node instanceof XmlElement) {
            for (Iterator it = ((XmlElement) node).getAttributeNames().iterator(); it.hasNext();) {
                String name = (String) it.next();
                String value = node.getProperty(name);
                if (value != null) {
                    writer.write(" " + name + "=\"" + escape(value) + "\"");
                }
            }
        }
        String text = node instanceof XmlElement ? ((XmlElement) node).getText() : node.getValue();
        if (node.isLeaf() && text == null) {
            writer.write("/>\n");
            return;
        }
        writer.write(">");
        if (text != null) {
            writer.write(escape(text));
        }
        if (!node.isLeaf()) {
            writer.write("\n");
            for (Iterator it = node.iterator(); it.hasNext();) {
                writeElement((ConfigNode) it.next(), depth + 1);
            }
            for (int i = 0; i < depth; i++) {
                writer.write(indent);
            }
        }
        writer.write("</" + node.getName() + ">\n");
    }

    private static String escape(String s) {
        StringBuffer result = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '&': result.append("&amp;"); break;
                case '"': result.append("&quot;"); break;
                case '\n': result.append("&#10;"); break;
                case '\r': result.append("&#13;"); break;
                case '\t': result.append("&#9;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }
}
