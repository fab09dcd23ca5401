/*
 * Forwards cursor requests to BusyCursorManager for its owner, using null to mean reset.
 */
package talvatra;

import java.awt.Cursor;

final class CursorHandler implements HyperlinkDispatcher {

  private final BusyCursorManager owner;

  CursorHandler(BusyCursorManager owner) {
    this.owner = owner;
  }

  public void setCursor(Cursor prevCursor) {
    BusyCursorManager.requestCursor(owner, this, prevCursor);
  }

  public void resetCursor() {
    BusyCursorManager.requestCursor(owner, this, null);
  }
}
