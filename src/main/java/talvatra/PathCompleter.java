package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A TextLookup implementation which performs completion on paths.
 */
public abstract class PathCompleter implements TextLookup {

    /**
     * Each candidate is cast to Handler3 in lookup, so every element of the returned set must
     * be one.
     */
    protected abstract Set getCandidates();

    protected PathCompleter() {
    }


    public List lookup(String text) {
        // A leading slash is ignored, so "/trunk" and "trunk" complete the same way.
        if (text.startsWith("/")) {
            text = text.substring(1);
        }

        // Matching is case-insensitive; the results keep their original case.
        String lowerText = text.toLowerCase();
        List result = new ArrayList();

        Set entries = getCandidates();
        for (Iterator i = entries.iterator(); i.hasNext();) {
            Handler3 entry = (Handler3) i.next();

            String path = entry.getPath();
            path = PathUtils.normalize(path);

            if (path.toLowerCase().startsWith(lowerText)) {
                result.add(path);
            }

            String url = entry.getUrl();
            // A url equal to the normalized path is skipped so the same string is not offered
            // twice.
            if (url.toLowerCase().startsWith(lowerText) && !path.equals(url)) {
                result.add(url);
            }

        }

        // Sort locations by name
        Collections.sort(result, new CompositeComparator(new NameFilter(this),
                CompareUtils.NAME_COMPARATOR, new Comparator[0]));

        return result;
    }



}
