package talvatra;

/**
 * Decides, character by character, whether a character continues the word before it when text is
 * split into words for comparison.
 */
public abstract class CharacterClassifier extends WordSplitter2 {

    /**
     * True if character c, following previous, belongs to the same word; inText is true when
     * previous itself continued a word.
     */
    protected abstract boolean matches(char previous, char c, boolean inText);

    protected final boolean isWordBreak(char c, char previous, boolean hadWordBreak) {
        return matches(previous, c, hadWordBreak);
    }
}
