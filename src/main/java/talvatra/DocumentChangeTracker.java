/*
 * Holds at most one pending insert or remove change for a document and broadcasts it to registered
 * Swing DocumentListeners. Callers must pair each recordInsert or recordRemove with a fireEvent
 * before the next record call, or the guard fails. Between those calls, onPair adds line records
 * to the pending event, but only once startRecording has been called. changeCount rises once per
 * recorded change and is never reset here.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class DocumentChangeTracker implements TripleCallback {

    private final List listeners = new ArrayList();
    private final SvnDocument document;

    /**
     * Counts every recordInsert and recordRemove call since construction.
     */
    private long changeCount;
    private boolean recording;
    private DocumentChangeEvent pendingEvent;

    public DocumentChangeTracker(SvnDocument document) {
        this.document = Guard.requireNonNull(document);
    }

    /**
     * Once recording, a pending event must exist, so onPair is only valid between a record call
     * and fireEvent. The second line argument is passed to addRecord first.
     */
    public void onPair(TextBlockLine block, TextBlockLine block1, LineChange folding) {
        if (!recording) {
            return;
        }

        Guard.requireNonNull(pendingEvent);
        pendingEvent.addRecord(block1, block, folding);
    }

    /**
     * Nothing in this class sets recording back to false.
     */
    public void startRecording() {
        recording = true;
    }

    public long getChangeCount() {
        return changeCount;
    }

    public void addListener(DocumentListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DocumentListener listener) {
        listeners.remove(listener);
    }

    public void recordInsert(int start, int len) {
        // Only one change may be pending at a time
        Guard.checkCondition(pendingEvent == null);

        changeCount++;
        pendingEvent = new DocumentChangeEvent(document, start, len, DocumentEvent.EventType.INSERT);
    }

    public void recordRemove(int start, int len) {
        // Only one change may be pending at a time
        Guard.checkCondition(pendingEvent == null);

        changeCount++;
        pendingEvent = new DocumentChangeEvent(document, start, len, DocumentEvent.EventType.REMOVE);
    }

    public void fireEvent() {
        Guard.requireNonNull(pendingEvent);

        // Notify about document change
        for (Object listener1 : listeners) {
            DocumentListener listener = (DocumentListener)listener1;

            // Every listener receives the same event object. A type other than INSERT or REMOVE
            // fails the guard.
            if (pendingEvent.getType() == DocumentEvent.EventType.INSERT) {
                listener.insertUpdate(pendingEvent);
            } else if (pendingEvent.getType() == DocumentEvent.EventType.REMOVE) {
                listener.removeUpdate(pendingEvent);
            } else {
                Guard.checkCondition(false);
            }
        }

        // Clear pending changes, ready for next event
        pendingEvent = null;
    }
}
