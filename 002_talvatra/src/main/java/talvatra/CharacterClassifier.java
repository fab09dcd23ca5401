package talvatra;

/**
 * Decides, character by character, whether a character continues the word before it when text is
 * split into words for comparison.
 */
public abstract class CharacterClassifier {

    /**
     * True if character c, following previous, belongs to the same word; inText is false at the
     * last character.
     */
    protected abstract boolean matches(char previous, char c, boolean inText);
}
