/*
 * Creates a string filter from a stored pattern. It uses a regular-expression matcher when regex
 * is requested and the pattern compiles, otherwise a wildcard filter. A null pattern gives null.
 */
package talvatra;

import java.util.regex.PatternSyntaxException;

final class RegexFilterFactory implements RendererFactory {
    private final String pattern;
    private final boolean useRegex;

    public RegexFilterFactory(String pattern, boolean useRegex) {
        this.pattern = pattern;
        this.useRegex = useRegex;
    }

    /**
     * wildcardFlag reaches only the wildcard filter, while caseFlag reaches either filter.
     */
    public StringFilter createRenderer(boolean wildcardFlag, boolean caseFlag) {
        if (this.pattern == null) {
            return null;
        } else {
            if (this.useRegex) {
                try {
                    return new RegexMatcher(this.pattern, caseFlag);
                } catch (PatternSyntaxException e) {
                    // invalid regular expression: fall back to wildcard matching
                }
            }

            return new WildcardFilter(this.pattern, wildcardFlag, caseFlag);
        }
    }
}
