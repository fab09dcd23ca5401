/*
 * Wraps a file path as an entry in a path tree model and can carry an arbitrary value with it.
 * getOrCreate gets or creates the model for the path's parent and looks up an existing child by
 * file name. Only when no child is found does it create a node and register it with that parent
 * model.
 */
package talvatra;

/**
 * A tree node wrapper for a file path, holding an optional value.
 */
public class ContentNode extends AbstractWrapper implements ChangeEntryProvider {
  private final FilePath node;
  private Object value;


  public static ContentNode create(PathTreeNode model, FilePath node) {
    ContentNode content = new ContentNode(model, node);
    model.addEntry(content);
    return content;
  }

  /**
   * Returns the existing node for the same parent and name, so repeated calls add no duplicates.
   */
  public static ContentNode getOrCreate(PathTreeNode model, FilePath node) {
    Guard.requireNonNull(model);
    PathTreeNode childModel = PathTreeNode.getOrCreate(model, node.getParent());

    ContentNode content = (ContentNode)TreeLookup.findChildNode(childModel, node.getName());

    if (content == null) {
      content = create(childModel, node);
    }

    return content;
  }


  private ContentNode(PathTreeNode model, FilePath node) {
    super(model);
    this.node = node;
  }

  public FilePath getNode() {
    return node;
  }

  public Object getValue2() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  /**
   * The wrapped path itself is returned as the change entry.
   */
  public ChangeEntry2 getEntry() {
    return getNode();
  }

}
