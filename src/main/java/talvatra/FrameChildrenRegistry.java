/*
 * Tracks the sub frames opened under one owner view and asks them to close on refresh; refreshAll
 * also closes the owner window unless it is the last one.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FrameChildrenRegistry {
  private final List subFrames = new ArrayList();

  private final View2 owner;

  public FrameChildrenRegistry(View2 owner) {
    this.owner = Guard.requireNonNull(owner);

    this.owner.setListener(this);
  }

  public final View2 getOwner() {
    return this.owner;
  }

  final List getSubFrames() {
    return Collections.unmodifiableList(this.subFrames);
  }

  public void refresh() {
    closeSubFrames();
  }

  public void refreshAll() {
    refresh();

    if (!this.owner.isLastWindow()) {
      this.owner.closeWindow();
    }
  }

  public boolean canClose(Object authCallback) {
    return false;
  }


  final void addSubFrame(MainWindowBase frame) {
    Guard.requireNonNull(frame);
    // Each frame can be registered only once. Adding it twice fails this guard, and removing an
    // unregistered frame fails the guard in removeSubFrame.
    Guard.checkCondition(!this.subFrames.contains(frame));

    this.subFrames.add(frame);
  }

  final void removeSubFrame(MainWindowBase frame) {
    Guard.requireNonNull(frame);
    Guard.checkCondition(this.subFrames.contains(frame), "Could not remove sub frame " + frame);

    this.subFrames.remove(frame);
  }

  private void closeSubFrames() {
    // Iterates over a copy so that frames unregistering themselves while closing do not disturb
    // the loop.
    for (Iterator iterator = new ArrayList(this.subFrames).iterator(); iterator.hasNext();) {
      MainWindowBase frame =  (MainWindowBase)iterator.next();

      frame.requestClose();
    }
  }
}
