package talvatra;

public final class LetterPairMatcher extends LetterMatcher {

	public LetterPairMatcher(String pattern) {
		super(pattern);
	}

	protected boolean matchesPair(char x, char y, boolean last) {
		return (isPrimaryChar(x) || isSecondaryChar(x)) && (isPrimaryChar(y) || isSecondaryChar(y)) && (last || isPrimaryChar(y));
	}
}
