/*
 * Builds RatioSpec locations for diff and merge lines. A line is looked up in the text block tree,
 * by the normal search for diffs or the alternate search for merges. The pair found is then turned
 * into a spec with a 0.5 default ratio, plus the index and count of its first block within the
 * model's groups.
 */
package talvatra;

import java.util.List;

public final class HitTestFactory implements DiffFactory {

    public static RatioSpec createLocation(
            final PairProvider pair,
            final GroupedItems spans,
            final double defaultRatio) {
        // When no pair is found, the result is null rather than a spec.
        if (pair == null) {
            return null;
        }

        final ListBackedNode item = (ListBackedNode)pair.getFirst();

        // A missing first element, or one with a null or empty item list, yields a spec with a
        // null item and zeros for index and count.
        if (item == null) {
            return new RatioSpec(pair, defaultRatio, null, 0, 0);
        }

        final List list = item.getItems();

        if (list == null || list.isEmpty()) {
            return new RatioSpec(pair, defaultRatio, null, 0, 0);
        }

        // Only the first block decides index and count: a block at index 3 that counts 2 gives
        // RatioSpec(pair, ratio, item, 3, 2).
        final DiffBlock block = (DiffBlock)list.get(0);

        final int index = spans.indexOf(block);
        final int count = spans.countOf(block);

        return new RatioSpec(pair, defaultRatio, item, index, count);
    }

    public RatioSpec locate(
        final ListBackedNode element,
        final TextBlockRoot root,
        final RevisionSelector model) {
        final PairProvider pair = TreeNodeSearch.search(element, root, model);

        // The model is cast to GroupedItems, so the model passed in must also implement that type.
        return createLocation(pair, (GroupedItems)model, 0.5);
    }

    public RatioSpec locateAlternate(
        final ListBackedNode element,
        final TextBlockRoot root,
        final RevisionSelector model) {
        final PairProvider pair = TreeNodeSearch.searchAlternate(element, root, model);

        return createLocation(pair, (GroupedItems)model, 0.5);
    }

    public RatioSpec createMerge(
        final TextBlockLine line,
        final TextBlockRoot root,
        final RevisionSelector model) {
        // createMerge uses the alternate search, while createDiff uses the normal one.
        return locateAlternate((ListBackedNode)line, root, model);
    }

    public RatioSpec createDiff(
        final TextBlockLine line,
        final TextBlockRoot root,
        final RevisionSelector model) {
        return locate((ListBackedNode)line, root, model);
    }
}
