/*
 * Letter matcher whose pair test accepts allowed or digit characters, but requires the second
 * character itself to be allowed unless the pair is the last one.
 */
package talvatra;

public final class LetterPairMatcher extends LetterMatcher {

	public LetterPairMatcher(String pattern) {
		super(pattern);
	}

	protected boolean matches(char x, char y, boolean last) {
		return (isAllowed(x) || isDigitChar(x)) && (isAllowed(y) || isDigitChar(y)) && (last || isAllowed(y));
	}
}
