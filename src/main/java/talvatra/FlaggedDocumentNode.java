package talvatra;

public final class FlaggedDocumentNode extends ListBackedNode {
  private boolean flag;

  public FlaggedDocumentNode(TextBlockRoot root, String location, Sortable style) {
    super(root, location, style);
  }

  public String toString() {
    return super.toString() + getStyle();
  }

  public boolean isFlagged() {
    return flag;
  }

  public void setFlagged(boolean flag) {
    this.flag = flag;
  }

  /**
   * The cast fails unless the style is a Revision.
   */
  public Revision getDocumentNode() {
    return (Revision) getStyle();
  }

  // The forms StatusColorScheme calls: the style as its ModelElement, and whether the node has inline items.
  public ModelElement getElement() {
    return (ModelElement) getStyle();
  }

  public boolean hasDescriptor() {
    return hasItems();
  }
}
