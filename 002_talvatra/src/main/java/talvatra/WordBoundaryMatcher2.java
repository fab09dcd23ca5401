package talvatra;

/**
 * Special version of a matched which matches only words boundaries.
 */
public final class WordBoundaryMatcher2
        extends LetterMatcher {
    public WordBoundaryMatcher2(String prefix) {
        super(prefix);
    }

    /**
     * Neither character may be other than a letter or digit; a lower-case prefix matches any
     * letter, or anything when searching.
     */
    protected boolean matches(char prefix, char name, boolean search) {
        if (!(isLetter(prefix) || isDigit(prefix))) {
            return false;
        }
        if (!(isLetter(name) || isDigit(name))) {
            return false;
        }
        if (Character.isLowerCase(prefix)) {
            return search || isLetter(name);
        }
        // Otherwise the name must be upper case, or also a digit when searching.
        return search ? isUpperCase(name) || isDigit(name) : isUpperCase(name);
    }

    private boolean isUpperCase(final char prefix) {
        return isLetter(prefix) && !Character.isLowerCase(prefix);
    }
}
