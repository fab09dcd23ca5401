/*
 * Ranks resources against a text query. The helper's search listener turns the query into words,
 * each word's cached groups are gathered into an index keyed by resource, resources that don't
 * match every word are dropped, and each survivor gets a score scaled so the best one is 1.0.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RelatedFinder implements ItemLookup {
    public final Collection find(SearchHelper helper, String query) {
        ItemSetProvider cache = helper.getSearchResults();
        // Find search words
        Set words = new HashSet(helper.getSearchListener().lookup(query));

        // Find matching entries
        MultiValueMap results = buildIndex(words, cache);
        pruneUnmatched(results, words, helper);

        double maxScore = maxScore(results);
        return toResults(results, maxScore);
    }

    /**
     * Each CountedEntry of each group found for a word is filed under its key, so one resource
     * collects entries from all the words that reach it.
     */
    private static MultiValueMap buildIndex(Set words, ItemSetProvider cache) {
        MultiValueMap index = new MultiValueMap();

        Iterator wordIterator = words.iterator();
        while (wordIterator.hasNext()) {
            String word = (String) wordIterator.next();

            Iterator entryIterator = cache.lookup(word).iterator();
            while (entryIterator.hasNext()) {
                NamedGroup group = (NamedGroup) entryIterator.next();

                Iterator iterator2 = group.getItems().iterator();
                while (iterator2.hasNext()) {
                    CountedEntry entry = (CountedEntry) iterator2.next();
                    index.addValue(entry.getKey(), entry);
                }
            }
        }

        return index;
    }

    /**
     * A resource is dropped when any query word is not contained in the names of its entries;
     * removals are collected first and applied after the key loop ends.
     */
    private static void pruneUnmatched(MultiValueMap results, Set words, SearchHelper helper) {
        Set toRemove = new HashSet();

        Iterator iterator = results.keys().iterator();
        while (iterator.hasNext()) {
            ResourceInfo resourceInfo = (ResourceInfo) iterator.next();
            Set values = results.getValues(resourceInfo);

            Set itemNames = new HashSet();
            Iterator iterator2 = values.iterator();
            while (iterator2.hasNext()) {
                CountedEntry entry = (CountedEntry) iterator2.next();
                itemNames.add(entry.getName());
            }

            Iterator iterator3 = words.iterator();
            while (iterator3.hasNext()) {
                String word = (String) iterator3.next();
                if (!helper.getSearchResults().contains(word, itemNames)) {
                    toRemove.add(resourceInfo);
                }
            }
        }

        iterator = toRemove.iterator();
        while (iterator.hasNext()) {
            results.removeKey(iterator.next());
        }
    }

    // ---- Scoring -----------------------------------------------------------------

    private static double computeScore(Set entries, ResourceInfo resource) {
        // Sums the entry counts and takes the largest threshold, never below 0.001, then maps sum
        // / priority * threshold * 1000000 onto a log scale with base one million. Example: sum
        // 50, priority 10, threshold 0.001 gives 5000, and log(5000)/log(1000000) is about 0.62.
        int sum = 0;
        double threshold = 0.001;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            CountedEntry entry = (CountedEntry) iterator.next();
            sum += entry.getCount();
            threshold = Math.max(entry.getThreshold(), threshold);
        }

        // The floor of 2 keeps the logarithm positive, so every score is at least about 0.05;
        // values at or above one million cap at 1.0.
        double maxCount = Math.max(2.0, (((double) sum / (double) resource.getPriority()) * threshold) * 1000000.0);
        double score = Math.log(maxCount) / Math.log(1000000.0);
        return Math.max(0.0, Math.min(1.0, score));
    }

    private static double maxScore(MultiValueMap results) {
        double max = 0.0;

        Iterator iterator = results.keys().iterator();
        while (iterator.hasNext()) {
            ResourceInfo resource = (ResourceInfo) iterator.next();
            max = Math.max(max, computeScore(results.getValues(resource), resource));
        }
        return max;
    }

    private static Collection toResults(MultiValueMap index, double maxScore) {
        Collection results = new ArrayList();

        Iterator iterator = index.keys().iterator();
        while (iterator.hasNext()) {
            ResourceInfo resource = (ResourceInfo) iterator.next();
            double score = computeScore(index.getValues(resource), resource);
            // Dividing by the top score puts the best resource at 1.0; maxScore is positive
            // whenever any key exists, because every score is at least about 0.05.
            results.add(new ScoredResult(resource.getTitle(), resource.getUrl(), score / maxScore));
        }

        return results;
    }
}
