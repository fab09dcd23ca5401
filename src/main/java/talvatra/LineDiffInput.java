/*
 * Feeds two lists of lines into a sequence matcher after whitespace normalization, while keeping
 * the raw lines for exact checks. The constructor copies both lists into arrays and builds
 * normalized twins. createView and the width and height read only the normalized arrays.
 * isSelectable compares the raw lines, so two lines that match only after normalization can be
 * aligned but are not selectable.
 */
package talvatra;

import java.util.List;

public final class LineDiffInput implements DiffSource, ViewModel {
	private final String[] leftLines;
	private final String[] rightLines;
	private final String[] leftNormalized;
	private final String[] rightNormalized;

	/**
	 * A line break is excluded, so normalizeWhitespace keeps any embedded '\n' as an ordinary
	 * character.
	 */
	public static boolean isInlineWhitespace(final char ch) {
		return ch != '\n' && Character.isWhitespace(ch);
	}

	/**
	 * Collapses each run of whitespace into a single space, drops trailing whitespace
	 * and ignores a final line break.
	 */
	public static String normalizeWhitespace(final String s) {
		// Only one final '\n' is cut off. For example, "  a \t b \n" has length 9, loops over 8
		// characters and yields " a b": leading whitespace becomes one space, the inner run
		// becomes one space, and the trailing run is dropped because nothing follows it. An empty
		// string yields "".
		final int length = s.length() > 0 && s.charAt(s.length() - 1) == '\n' ? (s.length() - 1) : s.length();
		final StringBuffer buffer = new StringBuffer();

		boolean wasWhitespace = false;
		for (int i = 0; i < length; i++) {
			final char c = s.charAt(i);
			if (isInlineWhitespace(c)) {
				wasWhitespace = true;
			} else {
				if (wasWhitespace) {
					buffer.append(' ');
					wasWhitespace = false;
				}
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	public LineDiffInput(final List left, final List right) {
		// The lists must hold only String elements; otherwise toArray into a String[] throws
		// ArrayStoreException.
		leftLines = (String[]) left.toArray(new String[left.size()]);
		rightLines = (String[]) right.toArray(new String[right.size()]);

		leftNormalized = normalizeAll(leftLines);
		rightNormalized = normalizeAll(rightLines);
	}

	public SequenceComparator createView(final MatchOptions matchOptions) {
		final StringArrayTableModel model = new StringArrayTableModel();
		model.setValues(leftNormalized, rightNormalized, matchOptions);
		return new SequenceMatcher(model, matchOptions);
	}

	public int getWidth() {
		return leftNormalized.length;
	}

	public int getHeight() {
		return rightNormalized.length;
	}

	/**
	 * Returns true if and only if the specified positions are selectable.
	 * <p/>
	 * Lines are only selectable if they have the same content.
	 */
	public boolean isSelectable(final int firstIndex, final int secondIndex) {
		// Uses the raw, un-normalized lines, so "a  b" and "a b" match in the view but are not
		// selectable.
		return leftLines[firstIndex].equals(rightLines[secondIndex]);
	}

	private static String[] normalizeAll(final String[] input) {
		final String[] normalized = new String[input.length];
		for (int i = 0; i < input.length; i++) {
			normalized[i] = normalizeWhitespace(input[i]);
		}
		return normalized;
	}
}
