/*
 * Implements a Swing DocumentEvent that carries line-level change records alongside the usual
 * offset, length and type. Callers add records one at a time. Each addRecord logs the removed and
 * added lines into a single element change record bound to the document, then stores the
 * LineChange. getChange reports that element change only for the document's default root element.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.Element;

public final class DocumentChangeEvent implements DocumentEvent {

    // Data members
    // ------------

    private final List records = new ArrayList();
    // of LineChange instances

    private final SvnDocument document;

    private final int offset;

    private final int length;

    private final EventType type;

    private final ElementChangeRecord elementChange;

    // Constructors
    // ------------

    public DocumentChangeEvent(SvnDocument svnDocument, int offset, int length,
                               EventType type) {
        this.document = svnDocument;
        this.offset = offset;
        this.length = length;
        this.type = type;
        this.elementChange = new ElementChangeRecord(svnDocument);
    }

    // Implemented Interfaces
    // ----------------------

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public Document getDocument() {
        return document;
    }

    public EventType getType() {
        return type;
    }

    /**
     * Any other element gets null, which DocumentEvent listeners read as no structural change for
     * that element.
     */
    public ElementChange getChange(Element element) {
        if (element == document.getDefaultRootElement()) {
            return elementChange;
        }
        else {
            return null;
        }
    }

    // Methods
    // -------

    public List getRecords() {
        // Callers get a read-only view, while the underlying list still grows as records are
        // added.
        return Collections.unmodifiableList(records);
    }

    public void addRecord(TextBlockLine removedLine, TextBlockLine addedLine,
                          LineChange change) {
        if (removedLine != null) {
            elementChange.recordRemoved(removedLine);
        }
        if (addedLine != null) {
            elementChange.recordAdded(addedLine);
        }
        records.add(change);
    }

}
