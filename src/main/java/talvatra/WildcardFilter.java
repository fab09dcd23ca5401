/*
 * String filter that matches text against a glob. An optional leading "!" inverts the result, and
 * file patterns get an implicit leading "*".
 */
package talvatra;

class WildcardFilter implements StringFilter {
    private final StringFilter matcher;
    private final boolean negated;

    public WildcardFilter(String rawPattern, boolean isFilePattern, boolean isCaseSensitive) {
        Guard.requireNonNull(rawPattern);
        String pattern = NameNormalizer.normalize(rawPattern);
        // a leading "!" inverts the match
        boolean isNegated;
        if (pattern.startsWith("!")) {
            isNegated = true;
            pattern = pattern.substring(1);
        } else {
            isNegated = false;
        }

        // The prefix is added after any "!" is removed. As a file pattern, "!foo.txt" becomes
        // "*foo.txt" negated, while "?x" stays as is.
        if (isFilePattern && !pattern.startsWith("*") && !pattern.startsWith("?")) {
            pattern = new StringBuffer().append("*").append(pattern).toString();
        }

        negated = isNegated;
        matcher = GlobMatchers.compile(pattern, isCaseSensitive);
    }

    public boolean accepts(String text) {
        boolean matched = matcher.accepts(text);
        // Exclusive or: with negation a match is rejected and a miss is accepted, and without
        // negation the match result is returned unchanged.
        return matched != negated;
    }
}
