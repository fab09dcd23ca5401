/*
 * Immutable set of a root, left and right values and layout options; merge lays a null or partial
 * override over defaults field by field.
 */
package talvatra;

final class OverrideConfig {
  private final ChangeKind root;
  private final EventType left;
  private final EventType right;

  private final WorkingCopyLayout options;

  /**
   * Each field comes from oc when oc and that field are non-null, else from its default; e.g. an
   * oc with only left set yields oc's left with the default root, right and options, and a null oc
   * yields all defaults.
   */
  public static OverrideConfig merge(OverrideConfig oc, WorkingCopyLayout defaultOptions, ChangeKind defaultRoot,
      EventType defaultLeft, EventType defaultRight) {
    final ChangeKind root = (oc != null) && (oc.root != null) ? oc.root : defaultRoot;
    final EventType left = (oc != null) && (oc.left != null) ? oc.left : defaultLeft;
    final EventType right = (oc != null) && (oc.right != null) ? oc.right : defaultRight;
    final WorkingCopyLayout options = (oc != null) && (oc.options != null) ? oc.options : defaultOptions;
    return new OverrideConfig(root, left, right, options);
  }

  private OverrideConfig(ChangeKind root, EventType left, EventType right, WorkingCopyLayout options) {
    this.root = root;
    this.left = left;
    this.right = right;
    this.options = options;
  }

  public ChangeKind getRoot() {
    return root;
  }

  public EventType getLeft() {
    return left;
  }

  public EventType getRight() {
    return right;
  }

  public WorkingCopyLayout getOptions() {
    return this.options;
  }

}
