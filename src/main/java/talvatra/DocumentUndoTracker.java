/*
 * Keeps undo and redo history for an EditorContainer's document by listening to its insert and
 * remove events. Each event is wrapped as an EditGroup and is merged into the previous group where
 * mergeWith allows. undo and redo move groups between the two stacks, unapplying or applying them
 * on the document root, and a flag stops their own edits from being recorded. Callers can also
 * remember the current top of the undo stack under a key, and later ask whether the history has
 * moved away from that point. Swapping the component's document rebinds the listener and empties
 * the history.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class DocumentUndoTracker implements PropertyChangeListener, DocumentListener {
  private final List undoStack = new ArrayList();
  private final List redoStack = new ArrayList();
  /**
   * Maps a caller's key to the undo-stack top recorded for it. A null value stands for the empty
   * stack.
   */
  private final Map snapshots = new HashMap();
  private final EditorContainer textComponent;
  private final UndoAction undoAction;
  private final ShortcutAction redoAction;
  /**
   * Set while undo and redo run, so that the document events fired by their own changes are not
   * recorded as new edits.
   */
  private boolean applying;

  public DocumentUndoTracker(EditorContainer textComponent) {
    this.textComponent = Guard.requireNonNull(textComponent);
    this.textComponent.addPropertyChangeListener(this);
    this.textComponent.getEditorDocument().addDocumentListener(this);
    undoAction = new UndoAction(this);
    redoAction = new ShortcutAction(this);

    updateActions();
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // Only a document swap is handled here. The listener moves to the new document, and the
    // history, which was built on the old one, is dropped.
    if (!evt.getPropertyName().equals("document")) {
      return;
    }

    ((SvnDocument) evt.getOldValue()).removeDocumentListener(this);
    ((SvnDocument) evt.getNewValue()).addDocumentListener(this);
    undoStack.clear();
    redoStack.clear();

    // Keys are kept but reset to null, so every saved point now means the empty history. Only
    // values change during the keySet iteration, and put on an existing key allows that.
    for (Iterator iter = snapshots.keySet().iterator(); iter.hasNext();) {
      Object editableKey = iter.next();
      snapshots.put(editableKey, null);
    }
  }

  public void insertUpdate(DocumentEvent e) {
    if (applying) {
      return;
    }

    recordChange((DocumentChangeEvent) e, true);
  }

  public void removeUpdate(DocumentEvent e) {
    if (applying) {
      return;
    }

    recordChange((DocumentChangeEvent) e, false);
  }

  public void changedUpdate(DocumentEvent e) {
    // Only insertions and removals can be undone here, so an attribute change is treated as an
    // invalid state.
    throw new UnexpectedStateException("Changed event must not occur");
  }

  public ConfirmableAction getUndoAction() {
    return undoAction;
  }

  public ConfirmableAction getRedoAction() {
    return redoAction;
  }

  // The forms SaveAction calls.
  public EditorContainer getBuffer() {
    return getTextComponent();
  }

  public boolean isModified(Object editableKey) {
    return hasChanged(editableKey);
  }

  public EditorContainer getTextComponent() {
    return textComponent;
  }

  /**
   * After this call, hasChanged returns false for the key until an edit, undo or redo changes the
   * top of the undo stack.
   */
  public void remember(Object editableKey) {
    Guard.requireNonNull(editableKey);

    EditGroup topElement = undoStack.isEmpty() ? null : (EditGroup) undoStack.get(undoStack.size() - 1);
    snapshots.put(editableKey, topElement);
  }

  public boolean canUndo() {
    return !undoStack.isEmpty();
  }

  public boolean hasChanged(Object editableKey) {
    Guard.requireNonNull(editableKey);

    // A key that was never remembered is registered as pointing at the empty history, so it counts
    // as changed whenever any edit is on the stack.
    if (!snapshots.containsKey(editableKey)) {
      snapshots.put(editableKey, null);
    }

    EditGroup startElement = (EditGroup) snapshots.get(editableKey);

    // With no edits on the stack, the key differs only if its point was taken while edits existed,
    // for example remembered after one edit that was then undone.
    if (undoStack.isEmpty()) {
      return startElement != null;
    }

    EditGroup topElement = (EditGroup) undoStack.get(undoStack.size() - 1);
    // The groups are compared by identity, so undoing or redoing back to the remembered group
    // makes the key unchanged again.
    return topElement != startElement;
  }

  public boolean isDirty(Object editableKey) {
    return hasChanged(editableKey);
  }

  public void undo() {
    if (undoStack.isEmpty()) {
      return;
    }

    TextBlockRoot root = textComponent.getEditorDocument().getRoot();

    // applying is reset in finally, so an unapply that throws does not leave all later edits
    // unrecorded.
    applying = true;

    try {
      boolean coalesce;

      // Groups are popped until one reports no coalescing, so a linked chain is undone as one
      // step. The chain lands on the redo stack in reverse order, which redo then replays.
      do {
        EditGroup entry = (EditGroup) undoStack.remove(undoStack.size() - 1);
        coalesce = entry.unapply(root);
        redoStack.add(entry);
      } while (coalesce);
    } finally {
      applying = false;
    }

    updateActions();
  }

  public void redo() {
    if (redoStack.isEmpty()) {
      return;
    }

    TextBlockRoot root = textComponent.getEditorDocument().getRoot();

    applying = true;

    try {
      boolean coalesce;

      // Mirrors undo: linked groups are reapplied together and return to the undo stack in their
      // original order.
      do {
        EditGroup entry = (EditGroup) redoStack.remove(redoStack.size() - 1);
        coalesce = entry.apply(root);
        undoStack.add(entry);
      } while (coalesce);
    } finally {
      applying = false;
    }

    updateActions();
  }

  private void recordChange(DocumentChangeEvent docChange, boolean insert) {
    // A new edit invalidates everything undone so far, so the redo history is discarded first.
    redoStack.clear();

    EditGroup entry = new EditGroup(textComponent, docChange, insert);
    EditGroup last = undoStack.isEmpty() ? null : (EditGroup) CollectionUtils.last(undoStack);
    // If the new group merges into the top group, it is absorbed there and the stack does not
    // grow; otherwise it becomes the new top.
    if (last == null || !entry.mergeWith(last)) {
      undoStack.add(entry);
    }

    updateActions();
  }

  private void updateActions() {
    undoAction.setEnabled(!undoStack.isEmpty());
    redoAction.setEnabled(!redoStack.isEmpty());
  }
}
