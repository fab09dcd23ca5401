package talvatra;

/**
 * Compiles a wildcard pattern (? one character, * any run of characters) that must match the
 * whole text.
 */
final class GlobMatchers {
    private GlobMatchers() {
    }

    static StringFilter compile(String pattern, boolean caseSensitive) {
        if (caseSensitive) {
            return new NamePattern(pattern);
        }
        return new LowerCaseFilter(new NamePattern(pattern.toLowerCase()));
    }
}
