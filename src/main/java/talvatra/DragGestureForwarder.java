/*
 * Hands each recognized drag gesture to TreeDragSource.dispatchDragGesture together with the tree
 * it was built for.
 */
package talvatra;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

class DragGestureForwarder implements DragGestureListener {
	final TreeDragSource tree;

	DragGestureForwarder(TreeDragSource tree) {
		this.tree = tree;
	}

	public void dragGestureRecognized(DragGestureEvent e) {
		TreeDragSource.dispatchDragGesture(tree, e);
	}
}
