/*
 * Child tree node with the fixed path "unscanned" that carries a caller-supplied text and reports
 * itself as not sorted.
 */
package talvatra;

final class UnscannedPlaceholder extends TreeNode2 {
  private final String placeholderText;

  public UnscannedPlaceholder(TreeNode2 parent, String placeholderText) {
    super(parent, RepositoryPath.fromString("unscanned"));

    this.placeholderText = placeholderText;
  }

  public boolean isSorted() {
    return false;
  }

  public String getPlaceholderText() {
    return placeholderText;
  }
}
