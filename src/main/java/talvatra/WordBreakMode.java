/*
 * Named ways to split text into words for diffing, each pairing a storage key, a display name and
 * a DiffAlgorithm. values returns the five constants in a fixed order, in a new list on each call.
 * save writes a mode's key, and load maps a stored key back to one of those constants or falls
 * back to the given default.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class WordBreakMode implements Named {

    public static final WordBreakMode CHARACTER =
        new WordBreakMode(
            "character",
            "Character-based",
            new LogQueryProvider()
        );

    public static final WordBreakMode ALPHANUMERIC =
        new WordBreakMode(
            "alphanumeric",
            "Alphanumeric words",
            new DiffCalculator(
                new WordBoundaryMatcher(),
                new WordBoundaryMatcher()
            )
        );

    /**
     * JAVA and CPP differ only in the extra characters handed to their matchers: $_ against _.
     */
    public static final WordBreakMode JAVA =
        new WordBreakMode(
            "java",
            "Java identifiers",
            new DiffCalculator(
                new LetterPairMatcher("$_"),
                new IdentifierBoundaryMatcher("$_")
            )
        );

    public static final WordBreakMode CPP =
        new WordBreakMode(
            "cpp",
            "C identifiers",
            new DiffCalculator(
                new LetterPairMatcher("_"),
                new IdentifierBoundaryMatcher("_")
            )
        );

    public static final WordBreakMode OFF =
        new WordBreakMode(
            "off",
            "Off",
            new NullFilter()
        );

    public static List values() {
        List list = new ArrayList();
        list.add(CHARACTER);
        list.add(ALPHANUMERIC);
        list.add(JAVA);
        list.add(CPP);
        list.add(OFF);
        return list;
    }

    private final String key;
    private final String description;
    private final DiffAlgorithm splitter;

    public static void save(KeymapWriter parent, String key, WordBreakMode mode) {
        // mode must be non-null, because its key is read directly.
        parent.writeString(key, mode.key);
    }

    public static WordBreakMode load(KeymapStore parent, String key, WordBreakMode default1)
        throws KeywordSubstitutionException
    {
        // The default's key is the fallback passed to readString, and a null result returns the
        // default. A stored key matching none of the five constants, such as one saved from a mode
        // built with the public constructor, also yields the default.
        String keyString = parent.readString(key, default1 != null ? default1.key : null);
        if (keyString == null) {
            return default1;
        }

        WordBreakMode[] modes = (WordBreakMode[]) values().toArray(new WordBreakMode[0]);
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].key.equals(keyString)) {
                return modes[i];
            }
        }

        return default1;
    }

    public WordBreakMode(String key, String description, DiffAlgorithm splitter) {
        this.key = key;
        this.description = description;
        this.splitter = splitter;
    }

    public String getName() {
        return description;
    }

    public DiffAlgorithm getSplitter(boolean reversed) {
        // A reversed request gets a new TrimmedDiffWrapper around the splitter on every call;
        // otherwise the shared splitter is returned.
        if (reversed) {
            return new TrimmedDiffWrapper(splitter);
        }
        return splitter;
    }
}
