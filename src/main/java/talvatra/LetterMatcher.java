/*
 * Character classifier that allows letters plus the extra characters given at construction, and
 * reports digits separately.
 */
package talvatra;

abstract class LetterMatcher extends CharacterClassifier {
  private char[] otherAllowedChars;

  public LetterMatcher(String allowedChars) {
    this.otherAllowedChars = allowedChars.toCharArray();
  }

  protected final boolean isAllowed(char c) {
    if (Character.isLetter(c)) {
      return true;
    }

    // Linear scan. With allowedChars "_-", '-' is allowed, while '3' is not allowed here but is
    // reported by isDigitChar.
    for (int i = 0; i < otherAllowedChars.length; i++) {
      if (c == otherAllowedChars[i]) {
        return true;
      }
    }

    return false;
  }

  protected final boolean isDigitChar(char c) {
    return Character.isDigit(c);
  }
}
