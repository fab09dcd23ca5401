/*
 * Turns edits in the editors reached through the view factory's linker into one delayed refresh of
 * a single target. The constructor listens to each editor's document and to each editor container,
 * so a replaced document is rewired too. Every document event calls schedule, and onFire refreshes
 * the target if one is set.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class DocumentChangeNotifier extends CoalescingAction implements PropertyChangeListener, DocumentListener {
    private Refreshable2 target;

    public DocumentChangeNotifier(ViewFactory2 viewFactory, int delay) {
        super(delay, true);

        for (Iterator i = viewFactory.getLinker().iterator(); i.hasNext();) {
            BlockSlider entry = (BlockSlider) i.next();
            EditorContainer container = entry.getEditor();
            container.getEditorDocument().addDocumentListener(this);
            container.addPropertyChangeListener(this);
        }
    }

    public void onFire() {
        // The target is null until setTarget and again after stop, so a fire in those periods does
        // nothing.
        if (target != null) {
            target.refresh();
        }
    }

    public void insertUpdate(DocumentEvent event) {
        schedule();
    }

    public void removeUpdate(DocumentEvent event) {
        schedule();
    }

    public void changedUpdate(DocumentEvent event) {
        schedule();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only the "document" property matters: the listener moves from the old document to the
        // new one, so edits in the replacement still schedule refreshes.
        if (!evt.getPropertyName().equals("document")) {
            return;
        }
        ((SvnDocument) evt.getOldValue()).removeDocumentListener(this);
        ((SvnDocument) evt.getNewValue()).addDocumentListener(this);
    }

    public void setTarget(Refreshable2 target) {
        this.target = target;
        // Scheduling here gives a newly attached target a refresh even when no edit has happened
        // yet.
        schedule();
    }

    public void stop() {
        target = null;
        CoalescingAction.getTimer(this).stop();
    }
}
