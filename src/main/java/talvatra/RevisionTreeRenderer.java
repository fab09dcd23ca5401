/*
 * Supplies the icon, name, copy-source suffix and change-status text for EntryTreeNode rows. The
 * Object-typed methods at the end cast their argument to EntryTreeNode and delegate to the typed
 * ones, so any other value type fails with ClassCastException. toLabel maps to the suffix and
 * format maps to the status text.
 */
package talvatra;

import javax.swing.Icon;

final class RevisionTreeRenderer implements NodeRenderer2 {

  private final NodeLabelProvider labels;


  public RevisionTreeRenderer(NodeLabelProvider labels) {
    this.labels = labels;
  }

  public Icon getIcon(EntryTreeNode node, boolean selected, boolean expanded) {
    return StatusIcons.iconFor(node.getChangeType(), expanded);
  }

  public String getText(EntryTreeNode node) {
    String text = node.getName();

    // An empty name is shown as a single dot, so the row never renders blank text.
    if (text.length() == 0) {
      text = ".";
    }

    return text;
  }

  /**
   * Returns null for nodes without a copy source. A node copied from another URL at revision 120
   * yields " (from <label> at 120)", where the label comes from the NodeLabelProvider; a copy from
   * its own URL yields " (from 120)".
   */
  public String getRevisionSuffix(EntryTreeNode node) {
    Handler3 url = node.getCopyFromUrl();

    if (url == null) return null;

    StringBuffer buffer = new StringBuffer();
    buffer.append(" (from ");

    if (!url.equals(node.getUrl())) {
      buffer.append(labels.labelOf(url));
      buffer.append(" at ");
    }

    buffer.append(node.getCopyFromRevision());
    buffer.append(")");

    return buffer.toString();
  }

  /**
   * Maps the node's change type to a state label; note that DELETED maps to the NodeState.REMOVED
   * label. A null type yields null, and any type other than the five handled throws
   * UnexpectedStateException.
   */
  public String getStatusText(StringBuffer buffer, EntryTreeNode node) {
    ChangeType type = node.getChangeType();

    if (type == null) return null;

    if (type == ChangeType.ADDED) {
      return NodeStateText.getLabel(NodeState.ADDED);
    } else if (type == ChangeType.COPIED) {
      return NodeStateText.getLabel(NodeState.COPIED);
    } else if (type == ChangeType.DELETED) {
      return NodeStateText.getLabel(NodeState.REMOVED);
    } else if (type == ChangeType.MODIFIED) {
      return NodeStateText.getLabel(NodeState.MODIFIED);
    } else if (type == ChangeType.REPLACED) {
      return NodeStateText.getLabel(NodeState.REPLACED);
    } else {
      throw new UnexpectedStateException();
    }
  }

  public String toLabel(Object value) {
    return getRevisionSuffix((EntryTreeNode) value);
  }

  public String format(StringBuffer buffer, Object value) {
    return getStatusText(buffer, (EntryTreeNode) value);
  }

  public String getText(Object value) {
    return getText((EntryTreeNode) value);
  }

  public Icon getIcon(Object value, boolean selected, boolean expanded) {
    return getIcon((EntryTreeNode) value, selected, expanded);
  }
}
