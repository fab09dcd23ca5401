/*
 * Wraps another list source: when an ignore filter is set, it blanks out each part of the name
 * string that the filter's patterns match, then asks the wrapped source for its list. The spell
 * checker comes straight from the wrapped source.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._String;

final class FilteredFileLister implements NamedListSource {
    private final NamedListSource delegate;
    private final BugtraqProperties ignoreFilter;

    public FilteredFileLister(final NamedListSource delegate, final BugtraqProperties ignoreFilter) {
        this.delegate = Guard.requireNonNull(delegate);
        this.ignoreFilter = ignoreFilter;
    }

    public List listFor(String filterNames) {
        if (this.delegate == null) {
            return Collections.EMPTY_LIST;
        }
        // A null ignore filter passes the names through unchanged.
        if (this.ignoreFilter != null) {
            // each match is replaced by spaces of the same length, so positions stay intact
            for (final String match : (List<String>) new PatternSegmenter(this.ignoreFilter).findOuterMatches(filterNames)) {
                // For example, a match "#12" of length 3 becomes three spaces; the replace acts on
                // every occurrence of that text, not only the one found.
                filterNames = _String.replace(filterNames, match, Formatter2.pad("", match.length(), ' '));
            }
        }
        return this.delegate.listFor(filterNames);
    }

    public SpellChecker getSpellChecker() {
        return this.delegate.getSpellChecker();
    }
}
