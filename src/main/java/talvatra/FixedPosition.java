/*
 * A javax.swing.text.Position that always reports the offset given at construction.
 */
package talvatra;

import javax.swing.text.Position;

final class FixedPosition implements Position {
    private final int offset;

    public FixedPosition(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
