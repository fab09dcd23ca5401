package talvatra;

import java.awt.Cursor;

/**
 * Abstraction of class that has the ability to recompute the cursor.
 */
public interface HyperlinkDispatcher
{
  void setCursor(Cursor cursor);

  /**
   * Called to drop a cursor previously set with setCursor.
   */
  void resetCursor();
}
