/*
 * Matches a character pair only when both are allowed letters or digits. A lowercase prefix
 * character accepts any allowed name character, or also a digit in search mode; otherwise the name
 * character must be an allowed non-lowercase letter, or also a digit in search mode.
 */
package talvatra;

/**
 * Special version of a matched which matches only words boundaries.
 */
public final class IdentifierBoundaryMatcher
        extends LetterMatcher {
    public IdentifierBoundaryMatcher(String prefix) {
        super(prefix);
    }

    protected boolean matches(char prefix, char name, boolean search) {
        if (!(isAllowed(prefix) || isDigitChar(prefix))) {
            return false;
        }
        if (!(isAllowed(name) || isDigitChar(name))) {
            return false;
        }
        if (Character.isLowerCase(prefix)) {
            return search || isAllowed(name);
        }
        return search ? isUpperCase(name) || isDigitChar(name) : isUpperCase(name);
    }

    private boolean isUpperCase(final char prefix) {
        return isAllowed(prefix) && !Character.isLowerCase(prefix);
    }
}
