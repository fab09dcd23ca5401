/*
 * Keeps a most-recent-first list of at most ten search patterns plus a regular-expression flag,
 * and writes and reads both under the keys "patterns" and "regularExpressions". newConfiguration
 * registers this class under the name FindObjectConfiguration with a provider.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistory implements Handler2 {
    public static ClassRegistry newConfiguration() {
        final ClassRegistry configuration = new ClassRegistry();
        // The component type of an empty SearchHistory array is SearchHistory.class itself; it is
        // computed once and cached in the static classCache field.
        Class class_ = classCache == null ? (classCache = (new SearchHistory[0]).getClass().getComponentType()) : classCache;
        configuration.register("FindObjectConfiguration", class_, new SearchHistoryProvider());

        return configuration;
    }

    private final List patterns = new ArrayList();

    private boolean regularExpressions;

    public List getPatterns() {
        return Collections.unmodifiableList(patterns);
    }

    public boolean isRegularExpressions() {
        return regularExpressions;
    }

    public void setRegularExpressions(boolean regularExpressions) {
        this.regularExpressions = regularExpressions;
    }

    /**
     * Adding an existing pattern moves it to the front instead of duplicating it, e.g. adding b to
     * [a, b, c] gives [b, a, c]; an eleventh distinct pattern drops the oldest.
     */
    public void addPattern(String rootKey) {
        removePattern(rootKey);

        patterns.add(0, rootKey);

        while (patterns.size() > 10) {
            patterns.remove(patterns.size() - 1);
        }
    }

    public void removePattern(String rootKey) {
        // remove drops one occurrence per call, so the loop removes every copy.
        while (patterns.remove(rootKey)) {
            // nothing to do
        }
    }

    // Handler support

    public void visitFile(KeymapWriter support) throws KeywordSubstitutionException {
        support.setCollection("patterns", patterns, KeymapType.STRING_TYPE);
        support.setBoolean("regularExpressions", regularExpressions);
    }

    public void visitDirectory(KeymapStore directory) throws KeywordSubstitutionException {
        directory.getCollection("patterns", patterns, KeymapType.STRING_TYPE);
        // The current flag is passed as the fallback value.
        regularExpressions = directory.getBoolean("regularExpressions", regularExpressions);
    }

    static Class classCache;
}
