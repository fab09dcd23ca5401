/*
 * A Swing Document whose text is a TextBlockRoot of child blocks built by a LineFactory. Edits go
 * through the SvnDocumentEditor, which also creates positions. A DocumentChangeTracker registered
 * on the root relays changes to document listeners and counts them, and that count is the
 * document's version. append and insertAt lock on the root, which getLock also returns.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public final class SvnDocument implements Document {
  public static SvnDocument create() {
    // Default wiring with the shared empty source, the default editor, a fresh buffer list and the
    // shared line factory.
    return new SvnDocument(EmptyResultSource.instance, DocumentEditor.createDefault(),
        new CharBufferList(), TextBlockLineFactory.INSTANCE);
  }

  private final Map properties = new HashMap();
  private final TextBlockRoot root;
  private final DocumentChangeTracker listeners;
  private final SvnDocumentEditor content;
  private final SessionProvider source;
  private final LineFactory commandFactory;

  /**
   * Creates a new text document.
   */
  public SvnDocument(SessionProvider source, SvnDocumentEditor content,
                     CharBuffer positionTracker, LineFactory commandFactory) {
    Guard.requireNonNull(source);
    Guard.requireNonNull(content);
    Guard.requireNonNull(commandFactory);

    // The root is built first so that the tracker can be attached to it; from then on, root
    // changes reach the document listeners.
    this.root = new TextBlockRoot(this, positionTracker);
    this.source = source;
    this.content = content;
    this.commandFactory = commandFactory;
    this.listeners = new DocumentChangeTracker(this);
    this.root.addListener(listeners);
  }

  public int getLength() {
    int result = root.getEndOffset();
    // One is taken off a positive end offset: 11 gives a length of 10, while 0 stays 0.
    return result > 0
        ? result - 1
        : result;
  }

  public void addDocumentListener(DocumentListener listener) {
    listeners.addListener(listener);
  }

  public void removeDocumentListener(DocumentListener listener) {
    listeners.removeListener(listener);
  }

  /**
   * Undoable-edit listeners are accepted but not stored, so none is ever notified.
   */
  public void addUndoableEditListener(UndoableEditListener listener) {
  }

  public void removeUndoableEditListener(UndoableEditListener listener) {
  }

  public Object getProperty(Object key) {
    return properties.get(key);
  }

  public void putProperty(Object key, Object value) {
    if (key != null) {
      properties.put(key, value);
    } else {
      properties.remove(key);
    }
  }

  public String getText(int offset, int length) throws BadLocationException {
    return TextReader.read(this, offset, length);
  }

  public void getText(int offset, int length, Segment segment) throws BadLocationException {
    TextReader.read(this, offset, length, segment);
  }

  public Position getStartPosition() {
    return createPosition(0);
  }

  public Position getEndPosition() {
    // Uses the raw end offset, which is one more than getLength when the document is not empty.
    return createPosition(root.getEndOffset());
  }

  public Position createPosition(int offset) {
    return content.positionAt(offset);
  }

  public Element[] getRootElements() {
    return new Element[] {root};
  }

  public Element getDefaultRootElement() {
    return root;
  }

  public void render(Runnable runnable) {
    throw new RuntimeException();
  }

  public void remove(int offset, int length) throws BadLocationException {
    this.content.removeText(this, offset, length);
  }

  public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
    // The attribute set is not passed on to the editor.
    this.content.insertText(this, offset, str);
  }

  public long getVersion() {
    return listeners.getChangeCount();
  }

  public SessionProvider getSource() {
    return source;
  }

  public TextBlockRoot getRoot() {
    return root;
  }

  // The forms other classes call: getLock() is getRoot(), getValue() and getRevision() are
  // getVersion().
  public TextBlockRoot getLock() {
    return getRoot();
  }

  public long getValue() {
    return getVersion();
  }

  public long getRevision() {
    return getVersion();
  }

  public DocumentChangeTracker getListeners() {
    return listeners;
  }

  public boolean isMutable() {
    // Editability comes from the editor, not from the document.
    return content.isEditable();
  }

  public void flush() {
    listeners.startRecording();
  }

  public void append(String text, Sortable style) {
    synchronized (this.root) {
      // Holding the root's lock makes reading the child count and inserting at that index one
      // step, as seen by other code that locks the root.
      root.insertChild(
          this.commandFactory.create(this.root, text, style), root.getChildCount());
    }
  }

  public void insertAt(String text, Sortable style, int index) {
    synchronized (this.root) {
      root.insertChild(
          this.commandFactory.create(this.root, text, style), index);
    }
  }
}
