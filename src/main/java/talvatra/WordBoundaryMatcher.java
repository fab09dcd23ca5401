/*
 * Matches a letter or digit that follows another letter or digit, so the "b" in "ab" matches but
 * an "a" after a space does not.
 */
package talvatra;

public final class WordBoundaryMatcher extends CharacterClassifier {

  protected boolean matches(final char previousCharacter, final char character, final boolean inText) {
    if (!Character.isLetter(character) && !Character.isDigit(character)) return false;
    return Character.isLetter(previousCharacter) || Character.isDigit(previousCharacter);

  }

}
