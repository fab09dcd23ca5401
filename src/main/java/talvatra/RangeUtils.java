/*
 * Checks whether a line begins or ends a run of adjacent lines that share its style, and finds the
 * forward and backward lines for a given style, which must both exist or both be absent.
 */
package talvatra;

/**
 * Auxiliary class for ranges of equally styled nodes in an hierachical document model.
 *
 */
public final class RangeUtils {

	public static boolean isFirstOfGroup(TextBlockLine node, TextBlockRoot parent) {
		int index = parent.indexOfChild(node) - 1;
		// Styles are compared by identity, and index 0 always begins a group; for styles A A B,
		// the B at index 2 begins a group.
		return index < 0 || node.getStyle() != parent.getChild(index).getStyle();
	}

	public static boolean isLastOfGroup(TextBlockLine node, TextBlockRoot parent) {
		int index = parent.indexOfChild(node) + 1;
		// The last child always ends a group; for styles A A B, the A at index 1 ends one.
		return index >= parent.getChildCount() || node.getStyle() != parent.getChild(index).getStyle();
	}

  public static boolean hasRangeFor(Sortable style, TextBlockRoot parent) {
    Guard.requireNonNull(style);

    TextBlockLine forward = parent.findChildAtOffset(style);
    return forward != null;
  }

	public static PairProvider rangeFor(Sortable style, TextBlockRoot parent) {
		Guard.requireNonNull(style);

		TextBlockLine forward = parent.findChildAtOffset(style);
    TextBlockLine backward = parent.findChildBeforeOffset(style);
		if (forward != null && backward != null) {
			// The forward line must not start after the backward one, and both must carry exactly
			// the requested style.
			Guard.checkCondition(forward.getStartOffset() <= backward.getStartOffset());
      Guard.checkCondition(forward.getStyle() == style);
      Guard.checkCondition(backward.getStyle() == style);

			return new LinePair(forward, backward);
		}

    // If either lookup fails, both must fail, so a lone match fails the check instead of producing
    // a one-sided pair.
    Guard.checkCondition(forward == null);
    Guard.checkCondition(backward == null);
    return null;
  }

}
