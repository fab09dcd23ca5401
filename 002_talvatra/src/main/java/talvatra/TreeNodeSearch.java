package talvatra;

/**
 * Steps between neighbouring revisions and finds the lines of a text block root that belong to
 * them. A line belongs to the revision that is its style; lines follow the revisions' order. A
 * match is a difference: a revision the selector does not accept (it accepts the unchanged ones).
 */
public final class TreeNodeSearch {

  private TreeNodeSearch() {
  }

  /**
   * The revision before this one in its list (the neighbour above a group's first line, as the
   * callers use it); null for the first one or a detached one.
   */
  public static Revision getNextNode(Revision node) {
    OrderedItemList parent = node.getParent();
    return parent == null ? null : parent.getPrevious(node);
  }

  /**
   * The revision after this one in its list (the neighbour below a group's last line; the compare
   * strip walks down the view with it); null for the last one or a detached one.
   */
  public static Revision getPreviousNode(Revision node) {
    OrderedItemList parent = node.getParent();
    return parent == null ? null : parent.getNext(node);
  }

  /**
   * The first line of this revision or, where it has none, of a later one; null if none follows.
   */
  public static TextBlockLine nextNodeMarker(Revision node, TextBlockRoot root) {
    for (int i = 0; i < root.getChildCount(); i++) {
      TextBlockLine line = root.getChild(i);
      if (line.getStyle().getOrder() >= node.getOrder()) {
        return line;
      }
    }
    return null;
  }

  /**
   * The last line of this revision or, where it has none, of an earlier one; null if none
   * precedes.
   */
  public static TextBlockLine previousNodeMarker(Revision node, TextBlockRoot root) {
    for (int i = root.getChildCount() - 1; i >= 0; i--) {
      TextBlockLine line = root.getChild(i);
      if (line.getStyle().getOrder() <= node.getOrder()) {
        return line;
      }
    }
    return null;
  }

  /**
   * The first and last line of the revision in the document; for a revision without lines, the
   * lines next to its place. Null for an empty document.
   */
  public static PairProvider findNearest(SvnDocument document, Revision node) {
    TextBlockLine first = nextNodeMarker(node, document.getRoot());
    TextBlockLine last = previousNodeMarker(node, document.getRoot());
    if (first == null || last == null) {
      first = last = (first != null ? first : last);
    }
    return first == null ? null : new LinePair(first, last);
  }

  /**
   * The lines of the first difference, or null.
   */
  public static PairProvider findFirstMatch(TextBlockRoot root, RevisionSelector selector) {
    return findMatch(root, 0, 1, selector);
  }

  /**
   * The lines of the next difference after the group of the given line, or null.
   */
  public static PairProvider findNextMatch(TextBlockLine line, TextBlockRoot root, RevisionSelector selector) {
    int index = root.indexOfChild(line);
    if (index < 0) {
      return null;
    }
    while (!RangeUtils.isLastOfGroup(root.getChild(index), root)) {
      index++;
    }
    return findMatch(root, index + 1, 1, selector);
  }

  /**
   * The lines of the previous difference before the group of the given line, or null.
   */
  public static PairProvider findPreviousMatch(TextBlockLine line, TextBlockRoot root, RevisionSelector selector) {
    int index = root.indexOfChild(line);
    if (index < 0) {
      return null;
    }
    while (!RangeUtils.isFirstOfGroup(root.getChild(index), root)) {
      index--;
    }
    return findMatch(root, index - 1, -1, selector);
  }

  /**
   * The next difference after the group of the given line (next difference), or null.
   */
  public static PairProvider search(TextBlockLine line, TextBlockRoot root, RevisionSelector selector) {
    return findNextMatch(line, root, selector);
  }

  /**
   * The previous difference before the group of the given line (previous difference), or null.
   */
  public static PairProvider searchAlternate(TextBlockLine line, TextBlockRoot root, RevisionSelector selector) {
    return findPreviousMatch(line, root, selector);
  }

  private static PairProvider findMatch(TextBlockRoot root, int index, int step, RevisionSelector selector) {
    for (; index >= 0 && index < root.getChildCount(); index += step) {
      Sortable style = root.getChild(index).getStyle();
      if (style instanceof Revision && !selector.accept((Revision) style)) {
        return groupAt(root, index);
      }
    }
    return null;
  }

  private static PairProvider groupAt(TextBlockRoot root, int index) {
    int first = index;
    while (!RangeUtils.isFirstOfGroup(root.getChild(first), root)) {
      first--;
    }
    int last = index;
    while (!RangeUtils.isLastOfGroup(root.getChild(last), root)) {
      last++;
    }
    return new LinePair(root.getChild(first), root.getChild(last));
  }
}
