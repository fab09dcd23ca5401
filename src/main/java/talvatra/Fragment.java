/*
 * A Revision that holds one non-null content value and is linked both ways to a peer fragment.
 * getNext and getOpposite both return that peer. It finds its diff model through its parent list's
 * owner. It chooses the left or right source depending on whether its parent is the left loader.
 */
package talvatra;

public final class Fragment extends Revision {
  private final OptionValue content;
  private Fragment peer;

  public Fragment(final OrderedItemList parent, final OptionValue content) {
    super(parent);
    this.content = Guard.requireNonNull(content);
  }

  public final String toString() {
    return this.content.toString();
  }

  public Fragment getPeer() {
    return this.peer;
  }

  public Fragment getNext() {
    return getPeer();
  }

  public Fragment getOpposite() {
    return getPeer();
  }

  /**
   * Sets both ends of the link, so a.setPeer(b) makes b.getPeer() return a. The value must not be
   * null.
   */
  public void setPeer(final Fragment value) {
    this.peer = value;
    value.peer = this;
  }

  public OptionValue getContent() {
    return this.content;
  }

  public ViewModelSource getOwner() {
    final OrderedItemList parent = this.getParent();
    return parent != null ? (ViewModelSource)parent.getOwner() : null;
  }

  public DiffColorScheme getSibling() {
    final ViewModelSource diffModel = this.getOwner();
    if (diffModel == null) {
      return null;
    } else {
      // Compares by identity: a parent that is the left loader gives the left source, and any
      // other parent gives the right source.
      return this.getParent() == diffModel.getLeftLoader() ? diffModel.getLeftSource() : diffModel.getRightSource();
    }
  }
}
