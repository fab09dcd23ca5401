/*
 * Column renderer and comparator for a value's end-of-line style, shown as text. The key is the
 * style's label; it is the as-is label when only the set flag is true, and an empty string
 * otherwise. Rendering and sorting both go through that key.
 */
package talvatra;

public final class RevisionComparator extends AbstractNodeRenderer {

  public RevisionComparator() {
    super(PropertyLabels.getEolLabel());
  }

  public int compareRevisions(final ValueSource value1, final ValueSource value2, final boolean ascending) {
    final Value revision1 = value1 != null ? value1.getValue() : null;
    final Value revision2 = value2 != null ? value2.getValue() : null;
    // Equal when both are the same object, which includes both being null.
    if (revision1 == revision2) return 0;
    if (revision1 == null) return applyOrder(-1, ascending);
    else if (revision2 == null) return applyOrder(1, ascending);
    else {
      final String key1 = extractKey(revision1);
      final String key2 = extractKey(revision2);
      return CompareUtils.compareWithOrder(CompareUtils.compareNullSafe((Comparable) key1, (Comparable) key2), ascending);
    }
  }

  protected String getSortKey(final ValueSource data) {
    final Value revision = data.getValue();
    // data itself must not be null; only a missing value maps to the empty key.
    if (revision == null) return "";
    else return extractKey(revision);
  }

  /**
   * Flips the sign for ascending order: a missing first value passes -1, so ascending returns 1
   * and descending returns -1.
   */
  private static int applyOrder(final int result, final boolean ascending) {
    return ascending ? -result : result;
  }

  private static String extractKey(final Value revision) {
    final LineEnding mode = revision.getEolStyle();
    if (mode != null && mode != LineEnding.AS_IS) return mode.getLabel();
    else if (revision.isEolStyleSet()) return LineEnding.AS_IS.getLabel();
    else return "";
  }

	protected String renderText(final Object o) {
		return getSortKey((ValueSource) o);
	}

	public int compare(final Object o1, final Object o2, final boolean ascending) {
      return compareRevisions((ValueSource) o1, (ValueSource) o2, ascending);
    }
}
