package talvatra;

/**
 * Steps between neighbouring revisions and finds the lines of a text block root that belong to
 * them. A line belongs to the revision that is its style; lines follow the revisions' order. A
 * match is a difference: a revision the selector does not accept (it accepts the unchanged ones),
 * with or without lines in the root, found by walking the revisions of the root's list.
 */
public final class TreeNodeSearch {

  private TreeNodeSearch() {
  }

  /**
   * The revision before this one in its list (the neighbour above a group's first line, as the
   * callers use it); null for the first one or a detached one.
   */
  public static Revision getPreviousNode(Revision node) {
    OrderedItemList parent = node.getParent();
    return parent == null ? null : parent.getPrevious(node);
  }

  /**
   * The revision after this one in its list (the neighbour below a group's last line; the compare
   * strip walks down the view with it); null for the last one or a detached one.
   */
  public static Revision getNextNode(Revision node) {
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
    return findNearest(document.getRoot(), node);
  }

  private static PairProvider findNearest(TextBlockRoot root, Revision node) {
    TextBlockLine first = nextNodeMarker(node, root);
    TextBlockLine last = previousNodeMarker(node, root);
    if (first == null || last == null) {
      first = last = (first != null ? first : last);
    }
    return first == null ? null : new LinePair(first, last);
  }

  /**
   * The lines of the first difference, or null.
   */
  public static PairProvider findFirstMatch(TextBlockRoot root, RevisionSelector selector) {
    Revision node = root.getChildCount() == 0 ? null : revisionOf(root.getChild(0));
    return findMatch(root, node == null || node.getParent() == null ? null : node.getParent().getFirst(), 1, selector);
  }

  /**
   * The lines of the next difference after the group of the given line, or null.
   */
  public static PairProvider findNextMatch(TextBlockLine line, TextBlockRoot root, RevisionSelector selector) {
    Revision node = root.indexOfChild(line) < 0 ? null : revisionOf(line);
    return node == null ? null : findMatch(root, getNextNode(node), 1, selector);
  }

  /**
   * The lines of the previous difference before the group of the given line, or null. A group's
   * first line is also the place of a revision without lines just before it (findNearest), so
   * from there the walk starts before that one.
   */
  public static PairProvider findPreviousMatch(TextBlockLine line, TextBlockRoot root, RevisionSelector selector) {
    Revision node = root.indexOfChild(line) < 0 ? null : revisionOf(line);
    Revision before = node == null ? null : getPreviousNode(node);
    if (before != null && RangeUtils.isFirstOfGroup(line, root) && !RangeUtils.hasRangeFor(before, root)) {
      before = getPreviousNode(before);
    }
    return findMatch(root, before, -1, selector);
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

  /**
   * From the given revision on, in the step's direction: the lines of the first difference, or of
   * its place where it has none in the root (findNearest); null if there is none.
   */
  private static PairProvider findMatch(TextBlockRoot root, Revision node, int step, RevisionSelector selector) {
    for (; node != null; node = step > 0 ? getNextNode(node) : getPreviousNode(node)) {
      if (!selector.accept(node)) {
        return findNearest(root, node);
      }
    }
    return null;
  }

  private static Revision revisionOf(TextBlockLine line) {
    return line.getStyle() instanceof Revision ? (Revision) line.getStyle() : null;
  }
}
