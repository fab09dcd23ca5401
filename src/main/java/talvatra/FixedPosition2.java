/*
 * Swing text Position whose offset is set once and never follows document edits.
 */
package talvatra;

import javax.swing.text.Position;

final class FixedPosition2 implements Position {
  private final int offset;

  public FixedPosition2(int offset) {
    this.offset = offset;
  }

  public int getOffset() {
    return offset;
  }
}
