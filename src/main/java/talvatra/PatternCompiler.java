package talvatra;

/**
 * Factory for creating {@link StringFilter2} based on a pattern defined by the user.
 */
public final class PatternCompiler {
    /**
     * Compiles a pattern. <table border='1'> <tr><td>?</td><td>Matches a single character</td></tr> <tr><td>*</td><td>Matches zero or more characters</td></tr> </table>
     * A pattern containing wildcards gets a trailing <code>*</code> unless it already ends with a wildcard or ends with a space.
     *
     * @param pattern    the pattern to compile.
     * @param ignoreCase <code>true</code> if patterns should be matched case insensitive.
     * @return the filter for the pattern.
     */
    public static StringFilter compile(String pattern, boolean ignoreCase) {
        Guard.requireNonNull(pattern);

        if (ignoreCase) {
            // Lowercasing the pattern pairs with the LowerCaseFilter wrapper applied below.
            pattern = pattern.toLowerCase();
        }
        // Must be checked before trimming. A trailing space suppresses the implicit trailing *:
        // "a*b" becomes "a*b*", while "a*b " stays "a*b".
        boolean preserveTrailingSpace = pattern.endsWith(" ");
        pattern = Formatter2.trimTrailing(pattern);

        StringFilter matcher = compileWildcard(pattern, preserveTrailingSpace);
        return !ignoreCase ? matcher : (StringFilter)new LowerCaseFilter(matcher);
    }

    private static StringFilter compileWildcard(String wildcardPattern, boolean endsWithSpace) {
        if (!Formatter2.containsChar(wildcardPattern, '*') && !Formatter2.containsChar(wildcardPattern, '?')) {
            // Without * or ?, the pattern is treated as a prefix.
            return new PrefixStringFilter(wildcardPattern);
        } else {
            if (endsWithSpace) {
                return new NamePattern(wildcardPattern);
            } else if (wildcardPattern.endsWith("*") || wildcardPattern.endsWith("?")) {
                return new NamePattern(wildcardPattern);
            } else {
                return new NamePattern(wildcardPattern + "*");
            }
        }
    }
}
