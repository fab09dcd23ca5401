package talvatra;

import java.util.Collections;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
 * Blanks out filter matches in the name string before handing it to the delegate.
 */
final class FilteredFileLister implements FileLister {
    private final FileLister delegate;
    private final BugtraqProperties ignoreFilter;

    public FilteredFileLister(final FileLister delegate, final BugtraqProperties ignoreFilter) {
        // The delegate must not be null; the ignore filter may be, and then the input passes
        // through unchanged.
        this.delegate = (FileLister) Guard.requireNonNull(delegate);
        this.ignoreFilter = ignoreFilter;
    }

    public List filterNames(String filterNames) {
        if (this.delegate == null) {
            return Collections.EMPTY_LIST;
        }
        if (this.ignoreFilter != null) {
            // each match is replaced by spaces of the same length, so positions stay intact
            for (final String match : (List<String>) new PatternMatcher(this.ignoreFilter).findMatches(filterNames)) {
                // Each occurrence of a match is replaced, so "ab x ab" with match "ab" becomes "
                // x   ".
                filterNames = _String.replace(filterNames, match, Formatter2.pad("", match.length(), ' '));
            }
        }
        return this.delegate.filterNames(filterNames);
    }

    public FileNode getSourceNode() {
        return this.delegate.getSourceNode();
    }
}
