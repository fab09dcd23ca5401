/*
 * Renders a pair's column text as the first entry's parent path, or null when both entries share
 * that parent.
 */
package talvatra;

final class EntryStatusFormatter extends ReferenceRenderer {
  public EntryStatusFormatter() {
    super(MoveDetectionTexts.getSourcePathHeader());
  }

  protected String textFor(DoublePair pair) {
    RepositoryPath head = pathOf(pair.getFirst());

    // Parents /a and /a yield null; parents /a and /b yield /a.
    if (CompareUtils.equalsNullSafe(pathOf(pair.getSecond()), head)) {
      return null;
    }

    return PathUtils.format(head);
  }

  private RepositoryPath pathOf(ChangeEntry2 entry) {
    return entry.getParent();
  }

  protected String renderText(Object entry) {
    return textFor((DoublePair) entry);
  }
}
