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
}
