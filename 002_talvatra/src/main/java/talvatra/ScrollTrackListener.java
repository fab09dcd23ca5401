package talvatra;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

class ScrollTrackListener extends BasicScrollBarUI.TrackListener {
  final ThemedScrollBarUI owner;

  ScrollTrackListener(ThemedScrollBarUI owner) {
    // An inner class of BasicScrollBarUI needs an enclosing instance, hence owner.super().
    owner.super();
    this.owner = owner;
  }

  public void mousePressed(MouseEvent e) {
    // Read before super.mousePressed, which may start a drag.
    boolean wasInDrag = ThemedScrollBarUI.isDraggingThumb(owner);
    super.mousePressed(e);
    // Repaints the track only when this press starts a track drag.
    if (ThemedScrollBarUI.isDraggingTrack(owner) && !wasInDrag) {
      Rectangle rect = 
          ThemedScrollBarUI.getTrackBounds(owner);
      ThemedScrollBarUI.getScrollBar(owner).repaint(rect.x, rect.y, rect.width, rect.height);
    }
  }
}
