package talvatra;

/**
 * An element kept in a TextBlockList: while attached it knows its index in the list and the offset
 * at which it starts, which is the summed length of the elements before it.
 */
public abstract class PositionedElement {
  private int index = -1;
  private int offset;
  private boolean visible = true;

  public abstract int getLength();

  public final boolean isAttached() {
    return index >= 0;
  }

  public final int getIndex() {
    return index;
  }

  public final int getOffset() {
    return offset;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(final boolean visible) {
    this.visible = visible;
  }

  final void attach(final int index, final int offset) {
    this.index = index;
    this.offset = offset;
  }

  final void detach() {
    this.index = -1;
  }
}
