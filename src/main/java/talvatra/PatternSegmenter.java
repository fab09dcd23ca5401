/*
 * Finds issue references in text using two regular expressions from the bugtraq properties. The
 * optional log regex picks out regions, and the issue regex pulls ids from inside them. With no
 * issue regex, both public methods return an empty list. Results are BugMatch objects with
 * inclusive positions measured in the full input.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternSegmenter {

	private final Pattern outerPattern;
	private final Pattern innerPattern;
	private final boolean numericOnly;

	public PatternSegmenter(BugtraqProperties properties) {
		String logRegex = properties.getLogRegex();
		outerPattern = logRegex != null ? Pattern.compile(logRegex) : null;

		String issueRegex = properties.getIssueRegex();
		innerPattern = issueRegex != null ? Pattern.compile(issueRegex) : null;

		numericOnly = properties.isRequireNumber();
	}

	/**
	 * When a log regex exists, each region is scanned on its own and its start is added as an
	 * offset. Otherwise the whole input is scanned with offset 0 and group spans only.
	 */
	public List findSegments(String input) {
		if (innerPattern == null) {
			return Collections.EMPTY_LIST;
		}

		List matches = new ArrayList();
		if (outerPattern != null) {
			Matcher outerMatcher = outerPattern.matcher(input);
			while (outerMatcher.find()) {
				String log = outerMatcher.group(0);
				matches.addAll(collectSegments(log, outerMatcher.start(0),
						true));
			}
		} else {
			matches.addAll(collectSegments(input, 0, false));
		}

		return matches;
	}

	/**
	 * Returns the raw text of each log-regex match, and is empty when either pattern is missing.
	 */
	public List findOuterMatches(String input) {
		if (innerPattern == null) {
			return Collections.EMPTY_LIST;
		}

		if (outerPattern == null) {
			return Collections.EMPTY_LIST;
		}

		List matches = new ArrayList();
		Matcher matcher = outerPattern.matcher(input);
		while (matcher.find()) {
			matches.add(matcher.group(0));
		}
		return matches;
	}

	/**
	 * With no groups, the whole match becomes one segment and the numeric filter is not applied.
	 * With groups, each group is a candidate, and one that starts at or before the previous
	 * segment's end is skipped. The span covers the whole match only inside a log region and when
	 * there is exactly one group.
	 */
	private List collectSegments(String text, int start, boolean includeWholeMatch) {
		Matcher matcher = innerPattern.matcher(text);
		List segments = new ArrayList();
		while (matcher.find()) {
			int count = matcher.groupCount();
			if (count == 0) {
				segments
						.add(createSegment(matcher, 0, start, true));
			} else {
				for (int idx = 1; idx <= count; idx++) {
					BugMatch segment = createSegment(matcher, idx, start,
							includeWholeMatch && count == 1);
					if (!numericOnly || isNumericSegment(segment)) {
						if (segments.size() > 0) {
							BugMatch lastMatch = (BugMatch) segments.get(segments.size() - 1);
							if (segment.getStart() <= lastMatch.getEnd()) {
								continue;
							}
						}

						segments.add(segment);
					}
				}
			}
		}

		return segments;
	}

	private static BugMatch createSegment(Matcher matcher, int groupIndex,
			int start, boolean useCompleteGroup) {
		// The end is inclusive. For example, with a region at offset 100, an inner match "#123"
		// spanning 10 to 14 and a complete-group span, begin is 110, end is 113 and the id is the
		// group text "123".
		int begin = matcher.start(useCompleteGroup ? 0 : groupIndex) + start;
		int end = matcher.end(useCompleteGroup ? 0 : groupIndex) - 1 + start;
		return new BugMatch(begin, end, matcher.group(groupIndex));
	}

	private static boolean isNumericSegment(BugMatch match) {
		try {
			// Any id that parseInt cannot read counts as non-numeric, including digit strings
			// beyond the int range such as "99999999999".
			Integer.parseInt(match.getBugId());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
