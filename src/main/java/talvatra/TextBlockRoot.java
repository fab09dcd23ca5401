/*
 * Root element of a Swing text document's line structure. It holds line children in a
 * TextBlockList and answers Element queries by delegating to that list. The start offset is fixed
 * at 0, and the end offset is the last child's end. Inserts and removals go through LineChange
 * objects applied to this root. Registered listeners receive onPair callbacks through
 * notifyListeners. Child queries synchronize on the root, while the listener list uses its own
 * separate lock.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;

public final class TextBlockRoot implements Element {
	private final List listeners;
	private final SvnDocument owner;
	private final TextChunkAllocator positionTracker;
	private final TextBlockList children;

	public TextBlockRoot(SvnDocument owner, CharBuffer lineTracker) {
		this.listeners = new ArrayList();
		this.children = new TextBlockList();
		this.owner = owner;
		this.positionTracker = new TextChunkAllocator(lineTracker);
	}

	@Override
	public Document getDocument() {
		return this.owner;
	}

	@Override
	public Element getParentElement() {
		// Returns itself rather than null, so code walking up parents never reaches null here and
		// must stop once a parent equals its child.
		return this;
	}

	@Override
	public String getName() {
		return "line";
	}

	@Override
	public AttributeSet getAttributes() {
		return null;
	}

	@Override
	public int getStartOffset() {
		return 0;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public synchronized int getEndOffset() {
		int count = this.getChildCount();
		// An empty root reports an end of 0, matching the fixed start.
		return count > 0 ? this.getChild(count - 1).getEndOffset() : 0;
	}

	@Override
	public synchronized int getElementIndex(int offset) {
		// Example: with children ending at 10 and 20, offset 25 gives index 1, while offset -3 or
		// an empty root gives 0. An offset inside the range uses the containing child's index,
		// which is -1 if none is found.
		if (this.getChildCount() != 0 && offset >= 0) {
			return offset >= this.getEndOffset() ? this.getElementCount() - 1 : this.getChildIndexAtOffset(offset);
		} else {
			return 0;
		}
	}

	@Override
	public synchronized int getElementCount() {
		return this.getChildCount();
	}

	@Override
	public synchronized Element getElement(int index) {
		return this.getChild(index);
	}

	@Override
	public synchronized String toString() {
		return "TextBlockRoot (" + this.getStartOffset() + ", " + this.getEndOffset() + ")";
	}

	public SvnDocument getOwnerDocument() {
		return this.owner;
	}

	public synchronized int getChildCount() {
		return this.children.size();
	}

	public synchronized List getChildList() {
		return this.children.asList();
	}

	public synchronized TextChunkAllocator getPositionTracker() {
		return this.positionTracker;
	}

	public synchronized TextBlockLine getChild(int index) {
		return (TextBlockLine) this.children.get(index);
	}

	public synchronized List getChildRange(int start, int count) {
		return this.children.getRange(start, count);
	}

	public synchronized int indexOfChild(TextBlockLine child) {
		// Returns -1 when the child belongs to another root or is detached, so the index is only
		// read from children attached here.
		return child.belongsTo(this) && child.isAttached() ? child.getIndex() : -1;
	}

	public synchronized TextBlockLine findChildContaining(int offset) {
		return (TextBlockLine) this.children.findContaining(offset);
	}

	public synchronized TextBlockLine findChildAtOffset(Sortable offset) {
		return (TextBlockLine) this.children.findAt(offset);
	}

	public synchronized TextBlockLine findChildBeforeOffset(Sortable offset) {
		return (TextBlockLine) this.children.findBefore(offset);
	}

	public synchronized int getChildIndexAtOffset(int offset) {
		TextBlockLine child = (TextBlockLine) this.children.findContaining(offset);
		return child != null ? child.getIndex() : -1;
	}

	public synchronized void insertChild(TextBlockLine child, int index) {
		// The child must already be tied to this root, or the condition check fails before any
		// change is made.
		Guard.checkCondition(child.belongsTo(this));
		new LineChange(child, index, this.children, true).apply(this);
	}

	public synchronized void removeChild(TextBlockLine child) {
		Guard.checkCondition(child.belongsTo(this));
		// Removal uses the child's current index, so it must be read before the change detaches
		// the child.
		new LineChange(child, child.getIndex(), this.children, false).apply(this);
	}

	public synchronized void clearChildren() {
		// Clears the list directly rather than through a LineChange.
		this.children.clear();
	}

	public void addListener(TripleCallback listener) {
		synchronized (this.listeners) {
			this.listeners.add(listener);
		}

	}

	void notifyListeners(TextBlockLine oldChild, TextBlockLine newChild, LineChange change) {
		// Callbacks run while this lock is held. An onPair that adds a listener on the same thread
		// would modify the list under the live iterator, which makes the next call to next() throw
		// ConcurrentModificationException.
		synchronized (this.listeners) {
			Iterator i = this.listeners.iterator();

			while (i.hasNext()) {
				TripleCallback listener = (TripleCallback) i.next();
				listener.onPair(oldChild, newChild, change);
			}

		}
	}

	/**
	 * Despite its name, this takes an offset and returns the child containing it, exactly as
	 * findChildContaining does.
	 */
	public synchronized TextBlockLine findChildAtIndex(int offset) {
		return findChildContaining(offset);
	}

	/**
	 * Returns the index of the child containing the offset, not a start offset; -1 if no child
	 * contains it.
	 */
	public synchronized int getChildStartOffset(int offset) {
		return getChildIndexAtOffset(offset);
	}
}
